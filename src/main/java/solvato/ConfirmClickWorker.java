package solvato;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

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
            if (((Boolean) worker.get()).booleanValue()) {
                playListTable.getTableModel().getApplyButton().doClick();
            }
        } catch (InterruptedException interruptedexception) {
            playListTable.logger3.log(Level.WARNING, "", interruptedexception);
        } catch (ExecutionException executionexception) {
            playListTable.logger3.log(Level.WARNING, "", executionexception);
        }
        return null;
    }
}
