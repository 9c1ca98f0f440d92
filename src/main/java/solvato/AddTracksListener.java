package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The add button of the CD dialog. */
final class AddTracksListener implements ActionListener {

    private OpenCdDialog dialog;

    AddTracksListener(OpenCdDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.addTracksAndClose();
    }
}
