/*
 * Closes the given drag panel dialog by disposing it, then calls enableFullscreenHelper on the
 * main window, in that order.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.solvato.main.view.MainWindow2;

final class CloseDialogListener implements ActionListener {
	private DragPanel dialog;

    CloseDialogListener(final DragPanel dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(final ActionEvent e) {
        dialog.dispose();
        MainWindow2.getInstance().enableFullscreenHelper();
    }
}
