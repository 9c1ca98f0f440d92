package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;
import org.jdesktop.swingworker.SwingWorker.StateValue;

import solvato.BpmCalculatorWorker;

/**
 * This class is a PropertyChangeListener that starts the bpm calculation
 * when the file import worker is done
 *
 */
final class WorkerDoneListener implements PropertyChangeListener {

    /*
     * the file archive panel
     */
    private FileArchivePanel archiveModel;
    /**
     * the worker for importing files
     */
    private SwingWorker worker;

    /**
     * create a new WorkerDoneListener for files
     *
     * @param archiveModel
     *            the file archive panel showing model
     * @param worker2
     *            the thread for reading items async to file archive
     */
    WorkerDoneListener(FileArchivePanel archiveModel, SwingWorker worker2) {
        this.archiveModel = archiveModel;
        this.worker = worker2;
    }

    // PropertyChangeListener definition

    /**
     * handle state changes of the worker
     *
     * @param pce
     *            the change event
     */
    public void propertyChange(PropertyChangeEvent pce) {
        // Only state changes are handled; progress and other property events are ignored.
        String property = pce.getPropertyName();

        // check if the worker state changed
        if (property.equals("state")) {

            // get new state
            StateValue ns = (StateValue) pce.getNewValue();
            // Only the transition to DONE triggers work, so get() below returns without waiting.
            if (ns.equals(StateValue.DONE)) {
                ArrayList fileTracks = null;
                // check if file reading has finished and bpm detection could be
                // started
                try {
                    // The worker's result must be an ArrayList of tracks, because it is cast
                    // directly.
                    fileTracks = (ArrayList) worker.get();
                } catch (InterruptedException e) {
                    archiveModel.log.log(Level.WARNING, "", e);
                } catch (ExecutionException e) {
                    archiveModel.log.log(Level.WARNING, "", e);
                }

                // if there was a bad exit return from the method
                if (fileTracks == null) {
                    // An interrupted or failed import, or a null result, starts no BPM detection.
                    return;
                }

                // start automatic bpm detection for the list of tracks
                BpmCalculatorWorker bpmCalculator = new BpmCalculatorWorker(
                        fileTracks);

                // BPM detection is started through execute as a separate worker, once for each
                // finished import.
                bpmCalculator.execute();
            }
        }
    }
}
