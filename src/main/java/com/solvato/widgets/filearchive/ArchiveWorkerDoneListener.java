/*
 * Watches a SwingWorker and, once it reaches DONE, reads its result as a list of paths and starts
 * a new ReplayGainWorker with it. Failures of the finished worker are logged through the panel's
 * logger and stop the chain.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingworker.SwingWorker.StateValue;

import solvato.ReplayGainWorker;

final class ArchiveWorkerDoneListener implements PropertyChangeListener {
    private SwingWorker worker;

    private FileArchivePanel owner;

    ArchiveWorkerDoneListener(FileArchivePanel currentPanel, SwingWorker worker) {
        this.owner = currentPanel;
        this.worker = worker;
    }

    // -------------------------------------------------------------------------
    // Worker finished -> start the follow-up worker with its result list
    // -------------------------------------------------------------------------
    @Override
	public final void propertyChange(PropertyChangeEvent evt) {
        // Only the "state" property matters, and earlier states such as STARTED return before the
        // result is read.
        if (evt.getPropertyName().equals("state")) {
            StateValue newValue = (StateValue) evt.getNewValue();
            if (!newValue.equals(StateValue.DONE)) {
                return;
            }

            ArrayList paths = null;
            try {
                // get() returns at once because the worker is already DONE; the result must be an
                // ArrayList or the cast throws.
                paths = (ArrayList) worker.get();
            } catch (InterruptedException ex) {
                owner.log.log(Level.WARNING, "", ex);
            } catch (ExecutionException ex) {
                owner.log.log(Level.WARNING, "", ex);
            }
            // A thrown exception leaves paths null, as does a null result, and in both cases no
            // follow-up worker starts.
            if (paths == null) {
                return;
            }
            ReplayGainWorker fileLoader = new ReplayGainWorker(paths);
            fileLoader.execute();
        }
    }
}
