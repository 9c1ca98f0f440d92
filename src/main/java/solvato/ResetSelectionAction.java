/*
 * Action that clears the bindings' equalizing flag and deselects the low kill button of the mixer
 * settings.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ResetSelectionAction extends AbstractAction {
    private PlayerActionBindings bindings;

    ResetSelectionAction(PlayerActionBindings bindings) {
        this.bindings = bindings;
    }

    public final void actionPerformed(ActionEvent event) {
        // The flag is cleared first, so it is already false when the button's listeners react to
        // the deselection.
        this.bindings.equalizing = false;
        this.bindings.mixerSettings.getLowKillButton().setSelected(false);
    }
}
