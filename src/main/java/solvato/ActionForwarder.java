/*
 * Swing action that, when fired, asks the owning bindings' deck to load its selected track.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ActionForwarder extends AbstractAction {

    private PlayerActionBindings owner;

    ActionForwarder(PlayerActionBindings playeractionbindings) {
        owner = playeractionbindings;
    }

    public final void actionPerformed(ActionEvent actionevent) {
        // The deck is looked up on every firing rather than stored when the action is built.
        owner.getDeck().loadSelectedTrack();
    }
}
