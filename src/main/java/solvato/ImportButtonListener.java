package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The import button of the playlist chooser. */
final class ImportButtonListener implements ActionListener {

    private PlaylistChooserDialog dialog;

    ImportButtonListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.approve();
    }
}
