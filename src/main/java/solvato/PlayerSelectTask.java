/*
 * A Runnable that finds the sound player panel for the stored player id through the threshold
 * listener's owner and clicks that panel's start cue.
 */
package solvato;

final class PlayerSelectTask implements Runnable
{
  private int playerId;
  private ThresholdListener mixer;
  
  PlayerSelectTask(ThresholdListener mixer, int playerId) {
      this.mixer = mixer;
      this.playerId = playerId;
  }
  
   public final void run() {
      SoundPlayerPanel playself = mixer.owner.getSoundPlayerPanelByPlayerID(playerId);			
      playself.getStartCuePanel().doClick();
   }
}
