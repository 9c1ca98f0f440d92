/*
 * Starts the given SwingWorker each time it fires; a SwingWorker runs its background work at most
 * once, so later firings do not repeat it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.swingworker.SwingWorker;

final class ExecuteWorkerListener implements ActionListener {

	private SwingWorker worker2;

	ExecuteWorkerListener(AutoMixController autoMixController,
			SwingWorker worker2) {
		this.worker2 = worker2;
	}
	public final void actionPerformed(ActionEvent e) {
		this.worker2.execute();
	}
}
