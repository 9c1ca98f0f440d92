/*
 * Drives a progress dialog from a SwingWorker's property changes. The progress value, completed
 * step index and status text update the bar and the step list; the worker's state shows the
 * centred dialog when it starts and disposes it when it is done.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;

final class ProgressPropertyListener implements PropertyChangeListener {

	private ProgressDialog3 dialog;

	ProgressPropertyListener(ProgressDialog3 progressDialog3) {
		dialog = progressDialog3;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		String temp = evt.getPropertyName();
		if (temp.equals("pgt")) {
			int i = ((Integer) evt.getNewValue()).intValue();
			this.dialog.progressBar.setValue(i);
		} else if (temp.equals("pp")) {
			int i = ((Integer) evt.getNewValue()).intValue();
			((ProgressStep) this.dialog.steps.get(i)).setCompleted(true);
			this.dialog.stepsPanel.repaint();
		} else if (temp.equals("pt")) {
			this.dialog.progressBar.setString((String) evt.getNewValue());
			this.dialog.progressBar.setToolTipText(this.dialog.progressBar.getString());
		} else if (temp.equals("state")
				&& ((SwingWorker.StateValue) evt.getNewValue())
						.equals(SwingWorker.StateValue.DONE)) {
			dialog.dispose();
		} else if (temp.equals("state")
				&& ((SwingWorker.StateValue) evt.getNewValue())
						.equals(SwingWorker.StateValue.STARTED)) {
			// A null argument centres the dialog on the screen.
			dialog.setLocationRelativeTo(null);
			dialog.setVisible(true);
		}
	}
}
