package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A worker adding files that the user can stop from its progress window.
 */
public abstract class CancellableWorker extends SwingWorker {

    private volatile boolean stopRequested = false;

    /** the number of files the worker handles, the maximum of its progress */
    public abstract int getLevel();

    public final void setCancelled(boolean cancelled) {
        stopRequested = cancelled;
    }

    public final boolean isStopRequested() {
        return stopRequested;
    }
}
