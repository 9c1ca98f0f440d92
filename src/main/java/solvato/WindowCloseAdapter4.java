/*
 * Window listener that closes its ProgressDialog2 when the user asks to close the window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseAdapter4 extends WindowAdapter {
    private ProgressDialog2 dialog;

    WindowCloseAdapter4(ProgressDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.dialog.close();
    }
}
