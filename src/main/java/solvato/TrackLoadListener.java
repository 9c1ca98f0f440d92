package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Once the next track of the auto mix has been loaded, the deck waits with it at its start (the auto mix starts it).
 */
final class TrackLoadListener implements PropertyChangeListener {

    private SoundPlayerUpdater owner;
    private TrackEntry track;

    TrackLoadListener(SoundPlayerUpdater owner, TrackEntry track) {
        this.owner = owner;
        this.track = track;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if ("task_done".equals(evt.getPropertyName()) && Boolean.TRUE.equals(evt.getNewValue())
                && owner.player.getCurrentTrack() == track) {
            owner.player.stopAndRewind(false);
        }
    }
}
