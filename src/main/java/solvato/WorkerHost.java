/*
 * Track-forward button of a sound player panel: a click starts a load worker for the playlist's
 * adjacent track and attaches a WorkerDoneListener that gets the worker and whether the player was
 * playing. The playing flag is read before the worker starts, so it holds the state from before
 * the load.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

public final class WorkerHost extends ActionButton {
    public WorkerHost(final SoundPlayerPanel player) {
        super(player, "soundplayer,b_track_forward",
                "trackForward");
        applySkin("dualsoundplayer,soundplayer,button", "tf");
    }

    public final void actionPerformed(final ActionEvent evt) {
        boolean playing = this.soundPlayer.isPlaying();
        SoundPlayerPanel soundPlayer = this.soundPlayer;
        PropertyChangeListener[] l = new PropertyChangeListener[0];
        SwingWorker sw;
        // A null worker means no load started, so no listener is attached.
        if ((sw = soundPlayer.startLoadWorker(soundPlayer.getPlaylistPanel().getPlaylistController().getAdjacentTrack(true, false), l)) == null) {
            return;
        }
        WorkerDoneListener wl = new WorkerDoneListener(this, sw,
                playing);
        sw.addPropertyChangeListener(wl);
    }
}
