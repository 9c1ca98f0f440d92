/*
 * Action listener that disposes the given CD dialog on any action event.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener {
    private OpenCdDialog dialog;

    DisposeListener(OpenCdDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(ActionEvent nil) {
        this.dialog.dispose();
    }
}
