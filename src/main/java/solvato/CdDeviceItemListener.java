package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Reads the disc of the CD device chosen in the CD dialog. */
final class CdDeviceItemListener implements ItemListener {

    private OpenCdDialog dialog;

    CdDeviceItemListener(OpenCdDialog dialog) {
        this.dialog = dialog;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            dialog.selectedDevice = (DeviceEntry) e.getItem();
            dialog.loadDisc();
            if (dialog.discInfo != null) {
                OpenCdDialog.showDiscInfo(dialog);
            }
        }
    }
}
