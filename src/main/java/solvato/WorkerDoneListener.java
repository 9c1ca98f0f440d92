package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * React on completion of invisible work.
 */
final class WorkerDoneListener implements PropertyChangeListener {
	private SwingWorker worker;
	private boolean reloadOnSuccess;
	private WorkerHost owner;

	WorkerDoneListener(WorkerHost host, SwingWorker result, boolean reload) {
		owner = host;
		worker = result;
		reloadOnSuccess = reload;
	}

	/**
	 * Invoked when a property changes.
	 *
	 * @param e a PropertyChangeEvent object describing the event source and the
	 * property that has changed.
	 */
	public final void propertyChange(PropertyChangeEvent e) {
		// Acts only once the worker has finished, so get() below returns without blocking.
		if (Swing_HC.isTaskDone(e)) {
			try {
				// get() is evaluated before reloadOnSuccess, so a failed worker is logged even
				// when no reload was requested. The result must be a non-null Boolean.
				if ((Boolean) worker.get() && reloadOnSuccess) {
					// optionally reload
					owner.soundPlayer.startPlayback(true, false);
				}
			} catch (InterruptedException exception) {
				owner.logger.log(Level.WARNING, "", exception);
			} catch (ExecutionException exception) {
				owner.logger.log(Level.WARNING, "", exception);
			}
		}
	}
}
