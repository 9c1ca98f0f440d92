package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Loads a track into a deck; the deck starts playing when loading went well and auto play is set.
 */
final class TrackLoadHandler {

    SoundPlayerPanel player;

    TrackLoadHandler(SoundPlayerPanel player) {
        this.player = player;
    }

    final SwingWorker load(TrackEntry track) {
        return player.startLoadWorker(track, new TaskDoneListener6(this));
    }
}
