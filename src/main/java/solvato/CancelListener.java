package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button of the tag reading progress window.
 */
final class CancelListener implements ActionListener {

    private ReloadTagsDialog dialog;

    CancelListener(ReloadTagsDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        dialog.cancel();
    }
}
