package solvato;

/**
 * Puts the deck's search fader back to the start for a freshly loaded track (runs on the event thread).
 */
final class TrackControlsUpdate implements Runnable {

    private LoadTrackTask task;

    TrackControlsUpdate(LoadTrackTask task) {
        this.task = task;
    }

    public final void run() {
        task.panel.getProgressModel().setValue(0.0);
        task.panel.repaint();
    }
}
