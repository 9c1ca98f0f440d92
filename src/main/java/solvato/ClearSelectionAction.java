/*
 * Clears the bindings owner's killing flag and deselects the mixer settings' flanger button when
 * the action fires.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ClearSelectionAction extends AbstractAction {
	private PlayerActionBindings owner;

    ClearSelectionAction(PlayerActionBindings bindings) {
        owner = bindings;
    }

    public final void actionPerformed(final ActionEvent e) {
        owner.killing = false;
        owner.mixerSettings.getFlangerButton().setSelected(false);
    }
}
