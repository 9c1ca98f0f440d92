/*
 * Runnable that asks the user, in a Yes/No/Cancel dialog with the device name filled in, how to
 * proceed, and records the answer in the sync worker's prefixAvailable flag.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

final class UnavailableDeviceDialogTask implements Runnable {

  private String device;
  private FileSyncWorker owner;

  UnavailableDeviceDialogTask(FileSyncWorker owner, String device) {
    this.owner = owner;
    this.device = device;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  public final void run() {
    int result;
    String message = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='sync_fa_unavailable_device']/message");
    // Every {device} placeholder in the message is replaced with the device name.
    message = message.replace("{device}", device);
    String title = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/dialog[@id='sync_fa_unavailable_device']/title");
    result = MessageDialog.showConfirmDialog(new JFrame(), (Object) message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    if (result == JOptionPane.YES_OPTION) {
      owner.prefixAvailable = false;
    } else if (result == JOptionPane.NO_OPTION) {
      owner.prefixAvailable = true;
    } else {
      // Cancel and closing the dialog both land here: the flag is cleared and the worker is asked
      // to stop.
      owner.prefixAvailable = false;
      owner.requestStop();
    }
  }
}
