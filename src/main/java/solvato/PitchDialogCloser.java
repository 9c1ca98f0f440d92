package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the pitch dialog window drops the unsaved values.
 */
final class PitchDialogCloser extends WindowAdapter {

    private PitchConfigDialog dialog;

    PitchDialogCloser(PitchConfigDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.loadValues();
    }
}
