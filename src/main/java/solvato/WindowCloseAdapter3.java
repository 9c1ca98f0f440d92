package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the analyzing dialog stops the analysis. */
final class WindowCloseAdapter3 extends WindowAdapter {

    private AnalyzingFilesDialog dialog;

    WindowCloseAdapter3(AnalyzingFilesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.finishAndClose();
    }
}
