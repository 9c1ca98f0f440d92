/*
 * Window listener that closes its ProgressDialog2 when the user asks to close the window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
    private ProgressDialog2 window;

    DialogCloseListener(ProgressDialog2 window) {
        this.window = window;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.window.close();
    }
}
