/*
 * Forwards every action event it receives to the cancel method of the HardDiskScanDialog it was
 * built with.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateListener implements ActionListener {
    private HardDiskScanDialog dialog;

    ActionDelegateListener(HardDiskScanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        this.dialog.cancel();
    }
}
