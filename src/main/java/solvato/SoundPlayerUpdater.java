/*
 * Runnable that, unless the owner's lock flag is set, ends the current track on a player and
 * starts loading the next one, holding the lock's monitor throughout. It deselects the second deck
 * panel and stops and rewinds the player. When played files are to be removed and the track is
 * still in the playlist view, it passes the track to queueTrack and repaints the archive table and
 * the playlist.
 */
package solvato;

import java.beans.PropertyChangeListener;

final class SoundPlayerUpdater
  implements Runnable
{
  final SoundPlayerPanel player;
  private InvokeOnEdtWorker holder;
  
  SoundPlayerUpdater(InvokeOnEdtWorker holder, SoundPlayerPanel player)
  {
    this.holder = holder;
    this.player = player;
  }
  
 
  public final void run() {
    synchronized (holder.owner.lock)
    {
      if (!holder.owner.lock)
      {
        MixerPanel.getInstance().getMidPanel().getSecondDeckPanel().setSelected(false);
        
        player.stopAndRewind(true);
        TrackEntry currentTrack;
        if ((com.solvato.preferences.SystemPreferences.getInstance().isRemovePlayedFiles()) && (null != (currentTrack = player.getCurrentTrack())))
        {
          SoundPlayerPanel playerPanel = player;
          TrackEntry playedTrack = currentTrack;
          
          if (playerPanel.getPlaylistPanel().getPlaylistView().containsTrack(playedTrack))
          {
            player.queueTrack(currentTrack, false, true);
          
            com.solvato.widgets.filearchive.FileArchivePanel.getInstance().getFileTable().repaint();
            player.getPlaylistPanel().repaint();
          }
        }
        // chosen once the played track has left the playlist
        TrackEntry nextTrack = player.selectNextTrack(false, false);
        TrackLoadListener loadListener = new TrackLoadListener(this, nextTrack);
        // The next track loads through the player's worker, and the listener receives that track.
        player.startLoadWorker(nextTrack, new PropertyChangeListener[] { loadListener });
      }
    }
  }
}
