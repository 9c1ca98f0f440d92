package solvato;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

public final class WorkerHost extends ActionButton {
    public WorkerHost(final SoundPlayerPanel player) {
        super(player, "soundplayer,b_track_forward",
                "trackForward");
        initSkin("dualsoundplayer,soundplayer,button", "tf");
    }

    public final void actionPerformed(final ActionEvent evt) {
        boolean playing = player.isPlaying();
        SoundPlayerPanel soundPlayer = player;
        PropertyChangeListener[] l = new PropertyChangeListener[0];
        SwingWorker sw;
        if ((sw = soundPlayer.startLoadWorker(soundPlayer.selectTrackWithoutLoad(true, false), l)) == null) {
            return;
        }
        WorkerDoneListener wl = new WorkerDoneListener(this, sw,
                playing);
        sw.addPropertyChangeListener(wl);
    }
}
