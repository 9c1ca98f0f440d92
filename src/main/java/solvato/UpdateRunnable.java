/*
 * When run, asks the MixerPanel instance to refresh its panels; it holds no state.
 */
package solvato;

final class UpdateRunnable implements Runnable {

  /**
   * Creates a new UpdateRunnable object.
   */
  UpdateRunnable(InvokeLaterAction2 iola) {
  }

  public final void run() {
    MixerPanel mixer = MixerPanel.getInstance();

    mixer.refreshPanels();
  }
}
