/*
 * A skinned deck button that starts loading the adjacent track chosen by getAdjacentTrack(true) on
 * the owner's sound player panel. A TrackBackwardListener is then attached to the load worker,
 * together with whether the deck was playing before the click.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

public final class PlayTrackBackwardAction extends ActionButton
{

    public PlayTrackBackwardAction(SoundPlayerPanel owner)
    {
        super(owner, "soundplayer,b_track_backward", "trackBackward");

        this.applySkin("dualsoundplayer,soundplayer,button", "tb");
    }

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Read before the load starts, so the listener gets the playing state from before the
		// track change.
		boolean wasPlaying = this.soundPlayer.isPlaying();
		SoundPlayerPanel panel = this.soundPlayer;
		
		TrackEntry track = panel.getAdjacentTrack(true);
		SwingWorker loadWorker = null;
		if (track != null) {
			loadWorker = panel.startLoadWorker(track, new PropertyChangeListener[0]);
		}

		// When there is no adjacent track or no worker was started, the click does nothing.
		if (loadWorker == null) {
			return;
		}

		loadWorker.addPropertyChangeListener(new TrackBackwardListener(this, loadWorker, wasPlaying));
	}
}
