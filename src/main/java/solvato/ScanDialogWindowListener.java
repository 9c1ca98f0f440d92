package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the hard disk scan dialog cancels the scan. */
final class ScanDialogWindowListener extends WindowAdapter {

    private HardDiskScanDialog dialog;

    ScanDialogWindowListener(HardDiskScanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void windowClosing(WindowEvent e) {
        dialog.cancel();
    }
}
