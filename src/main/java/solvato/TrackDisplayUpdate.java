package solvato;

/**
 * Shows a freshly loaded track on the deck's display (runs on the event thread).
 */
final class TrackDisplayUpdate implements Runnable {

    private LoadTrackTask task;

    TrackDisplayUpdate(LoadTrackTask task) {
        this.task = task;
    }

    public final void run() {
        task.panel.getTimeDisplay().updateTrackNumber();
        task.panel.updatePlayback(false);
    }
}
