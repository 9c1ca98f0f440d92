/*
 * Holds a player index; when run, it finds that player's panel through the owner's player area and
 * calls doClick on its settings control.
 */
package solvato;

final class DoClickRunnable implements Runnable {

  private int playerIndex;

  private PlayerButtonActions owner;

  DoClickRunnable(PlayerButtonActions owner, int playerIndex) {
    this.owner = owner;
    this.playerIndex = playerIndex;
  }

  /**
   * Clicks the settings control of the given player.
   */
  public final void run() {
    owner.playerArea.getSoundPlayerPanelByPlayerID(playerIndex).getSettingsPanel().doClick();
  }
}
