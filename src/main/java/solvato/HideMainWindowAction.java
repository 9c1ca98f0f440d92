/*
 * Swing action that calls quit(false) on the MainWindow2 singleton each time it fires. The
 * bindings argument and the event are not used.
 */
package solvato;

import com.solvato.main.view.MainWindow2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// ##########################################################################################################################
// Class HideMainWindowAction: calls quitApplication(false) on the main window.
@SuppressWarnings("serial")
final class HideMainWindowAction extends AbstractAction
{
    HideMainWindowAction(PlayerActionBindings bindings)
    {
    }
    
	// ------------------------------------------------------------------------------------------------------------------
    public final void actionPerformed(ActionEvent evt)
    {
    	MainWindow2.getInstance().quit(false);
    }
}
