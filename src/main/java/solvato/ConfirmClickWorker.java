/*
 * Waits on a background thread until another SwingWorker finishes. If that worker's result is
 * true, it clicks the table model's play toggle on the Swing event thread. If the wait is
 * interrupted or the worker threw, it logs a warning instead.
 */
package solvato;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Waits for the given worker and clicks the table's button if the worker
 * reported success.
 */
final class ConfirmClickWorker extends SwingWorker {

    private PlayListTable3 playListTable;
    private SwingWorker worker;

    ConfirmClickWorker(PlayListTable3 playlistTable, SwingWorker worker1) {
        playListTable = playlistTable;
        worker = worker1;
    }

    protected final Object doInBackground() {
        try {
            // get() blocks this worker's thread, not the event thread, until the other worker
            // finishes; a false result leaves the toggle untouched.
            if (((Boolean) worker.get()).booleanValue()) {
                // doClick fires the button's listeners, so it is queued onto the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        playListTable.getTableModel().getPlayToggle().doClick();
                    }
                });
            }
        } catch (InterruptedException interruptedexception) {
            playListTable.logger.log(Level.WARNING, "", interruptedexception);
        } catch (ExecutionException executionexception) {
            playListTable.logger.log(Level.WARNING, "", executionexception);
        }
        // Nothing consumes this worker's own result.
        return null;
    }
}
