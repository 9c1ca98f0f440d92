package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closing the tag reading progress window cancels the reading.
 */
final class WindowCloseListener extends WindowAdapter {

    private ReloadTagsDialog dialog;

    WindowCloseListener(ReloadTagsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
