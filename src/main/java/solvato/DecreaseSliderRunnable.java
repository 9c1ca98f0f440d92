/*
 * When run, looks up the sound player panel for the stored player ID in the owner's player area
 * and lowers its tempo slider by one minor tick.
 */
package solvato;

final class DecreaseSliderRunnable implements Runnable {

  private int playerID;

  private PlayerSliderActions owner;

  DecreaseSliderRunnable(PlayerSliderActions owner, int playerID) {
    this.owner = owner;
    this.playerID = playerID;
  }

  public final void run() {
    this.owner.playerArea.getSoundPlayerPanelByPlayerID(this.playerID).getTempoSlider().decreaseValueByMinorTickSpacing();
  }
}
