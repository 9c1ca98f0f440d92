/*
 * When run, selects the last-used CD device index from preferences in the dialog's device combo.
 */
package solvato;

final class SelectLastCDDeviceTask implements Runnable {
    //~ Instance fields --------------------------------------------------------

    private OpenCdDialog dialog;

    //~ Constructors -----------------------------------------------------------

    SelectLastCDDeviceTask(OpenCdDialog openCdDialog) {
        this.dialog = openCdDialog;
    }

    //~ Methods ----------------------------------------------------------------

    public final void run() {
        // JComboBox.setSelectedIndex throws IllegalArgumentException for an index below -1 or at
        // or past the item count.
        this.dialog.deviceCombo.setSelectedIndex(this.dialog.preferences.getLastCDDeviceIndex());
    }
}
