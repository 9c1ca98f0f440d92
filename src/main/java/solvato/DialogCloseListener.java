package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {
    private Refreshable window;

    DialogCloseListener(Refreshable window) {
        this.window = window;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        this.window.closeWindow();
    }
}
