package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the playlist chooser's window cancels it. */
final class DialogWindowListener extends WindowAdapter {

    private PlaylistChooserDialog dialog;

    DialogWindowListener(PlaylistChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
