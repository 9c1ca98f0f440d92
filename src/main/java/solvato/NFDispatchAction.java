/*
 * Swing action that shows the panel held by the PanelFactory singleton. The bindings argument is
 * not stored.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NFDispatchAction extends AbstractAction {
    
    NFDispatchAction(PlayerActionBindings bindings) {
    }
    
    public final void actionPerformed(ActionEvent e) {
        PanelFactory.getInstance().showPanel();
    }
}
