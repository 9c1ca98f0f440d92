package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Escape in the pitch dialog: restores the stored values and closes it.
 */
final class PitchCancelAction extends AbstractAction {

    private PitchConfigDialog dialog;

    PitchCancelAction(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
