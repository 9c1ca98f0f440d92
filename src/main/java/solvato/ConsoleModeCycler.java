/*
 * Runnable that, when its index exceeds the owner controller's threshold, advances the shared
 * console mode through three states and selects the matching console view.
 */
package solvato;

final class ConsoleModeCycler implements Runnable {
  private int index;
  private ConsoleModeHandler owner;

  ConsoleModeCycler(ConsoleModeHandler owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  public final void run() {
    // An index equal to or below the threshold does nothing; for example mode 2 becomes (2+1)%3 =
    // 0, which selects the player console.
    if (index > owner.controller.threshold) {
      // cycle through the three console modes
      switch (Mixer.consoleMode = (Mixer.consoleMode + 1) % 3) {
        case 0:
          ControllerHost.getInstance().getConsoleController().selectConsoleModePlayer();
          break;
        case 1:
          ControllerHost.getInstance().getConsoleController().selectConsoleModeFileArchive();
          break;
        case 2:
          ControllerHost.getInstance().getConsoleController().selectConsoleModePlaylist();
          break;
        default:
          break;
      }
    }
  }
}
