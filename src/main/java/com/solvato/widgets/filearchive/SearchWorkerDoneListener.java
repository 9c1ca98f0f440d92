/*
 * Waits for a search worker to reach DONE, then gives its result list to a new Id3TagReader,
 * attaches a TaskDoneRefresher to it and starts it. Failures of the finished worker are logged
 * through the panel's logger and stop the chain.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingworker.SwingWorker.StateValue;

import solvato.Id3TagReader;

final class SearchWorkerDoneListener implements PropertyChangeListener {
    private SwingWorker worker;

    final FileArchivePanel owner;

    SearchWorkerDoneListener(FileArchivePanel currentPanel, SwingWorker worker) {
        owner = currentPanel;
        this.worker = worker;
    }

    // -------------------------------------------------------------------------
    // Worker finished -> start the follow-up worker with its result list
    // -------------------------------------------------------------------------
    @Override
	public final void propertyChange(PropertyChangeEvent evt) {
        // Reacts only to the "state" property reaching DONE; STARTED and all other properties
        // return.
        if (evt.getPropertyName().equals("state")) {
            StateValue newValue = (StateValue) evt.getNewValue();
            if (!newValue.equals(StateValue.DONE)) {
                return;
            }

            ArrayList paths = null;
            try {
                // get() returns at once because the worker is already DONE, and a thrown exception
                // leaves paths null.
                paths = (ArrayList) worker.get();
            } catch (InterruptedException ex) {
                owner.log.log(Level.WARNING, "", ex);
            } catch (ExecutionException ex) {
                owner.log.log(Level.WARNING, "", ex);
            }
            if (paths == null) {
                return;
            }
            Id3TagReader fileLoader = new Id3TagReader(paths);
            // The refresher is attached before execute() so it cannot miss the reader's state
            // changes.
            fileLoader.addPropertyChangeListener(new TaskDoneRefresher(this));
            fileLoader.execute();
        }
    }
}
