/*
 * Swing action that activates the PanelFactory singleton whenever it fires. The bindings argument
 * and the event are ignored.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// ##########################################################################################################################
// Class MainCommandAction: activates the panel factory.
@SuppressWarnings("serial")
final class MainCommandAction extends AbstractAction
{
    MainCommandAction(PlayerActionBindings bindings)
    {
    }
    
	// ------------------------------------------------------------------------------------------------------------------
    public final void actionPerformed(ActionEvent evt)
    {
    	PanelFactory.getInstance().activate();
    }
}
