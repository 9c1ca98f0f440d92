/*
 * Clears the bindings' volumeChanging flag and deselects the mixer's mid kill button on every
 * action.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetToggleAction2 extends AbstractAction {
    private PlayerActionBindings panel;

    ResetToggleAction2(PlayerActionBindings panel) {
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent nil) {
        panel.volumeChanging = false;
        panel.mixerSettings.getMidKillButton().setSelected(false);
    }
}
