package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The cancel button of the playlist chooser. */
final class CancelButtonListener implements ActionListener {

    private PlaylistChooserDialog dialog;

    CancelButtonListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
