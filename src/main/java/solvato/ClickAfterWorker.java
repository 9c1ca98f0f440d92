/*
 * Runs on a background thread, waits for another worker to finish and, only if it returned true,
 * clicks the table model's play button; an interruption or an exception thrown inside the awaited
 * worker is logged as a warning instead.
 */
package solvato;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

final class ClickAfterWorker extends SwingWorker {

    private SwingWorker worker;
    private PlayListTable2 table;

	ClickAfterWorker(PlayListTable2 table, SwingWorker worker) {

        this.table = table;
        this.worker=worker;
	}

	protected final Object doInBackground() {

        try {
                boolean res=(Boolean)worker.get();
                if(res) {
                    table.getTableModel().getPlayButton().doClick();
                }
        } catch (InterruptedException ex) {
           table.logger2.log(Level.WARNING,"",ex);
        } catch (ExecutionException ex) {
           table.logger2.log(Level.WARNING,"",ex);
        }
		return null;
	}
}
