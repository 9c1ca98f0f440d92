/*
 * Starts the deck's cue panel on an action event only when the shared cueing flag is clear, then
 * sets the flag, so later events do nothing while it stays set.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OpenOnceAction extends AbstractAction {

    private PlayerActionBindings bindings;

    OpenOnceAction(PlayerActionBindings bindings) {

        this.bindings=bindings;
    }

    public final void actionPerformed(ActionEvent e) {
        if(!bindings.cueing) {
            bindings.getDeck().getCuePanel().start();
            bindings.cueing=true;
        }
    }
}
