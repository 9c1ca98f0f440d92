/*
 * Runnable that stops playback updates on a player and selects its play toggle. It then broadcasts
 * a player event of type 3 carrying the current track.
 */
package solvato;

final class ResetPlayerTask
  implements Runnable
{
  private SoundPlayerPanel player;
  
  ResetPlayerTask(SoundPlayerPanel player)
  {
    this.player = player;
  }
  
 
  public final void run()
  {
    player.updatePlayback(false);
    player.getPlayToggle().setSelected(true);
    
    com.solvato.main.view.PlayerStateNotifier.getInstance().notifyListeners(new PlayerEvent(player, 3, player.getCurrentTrack()));
  }
}
