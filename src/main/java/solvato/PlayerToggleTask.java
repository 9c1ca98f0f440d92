/*
 * Runnable that toggles the monitor panel of the sound player with the given ID, found through the
 * owner's owner. It then sets the player's info panel selection to match the monitor's new state.
 */
package solvato;

final class PlayerToggleTask
  implements Runnable
{
  private int playerId;
  private ThresholdActionListener owner;
  
  PlayerToggleTask(ThresholdActionListener owner, int playerId)
  {
    this.owner = owner;
    this.playerId = playerId;
  }
  
 
  public final void run()
  {
    SoundPlayerPanel soundPlayerPanel;
    (soundPlayerPanel = owner.owner.getSoundPlayerPanelByPlayerID(playerId))
      .getMonitorPanel().toggle();
    soundPlayerPanel.getInfoPanel().setSelected(
      soundPlayerPanel.getMonitorPanel().isSelected());
  }
}
