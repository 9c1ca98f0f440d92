/*
 * Background worker for the iTunes import dialog: it runs a ReinitRunnable for the dialog on a
 * minimum-priority thread and waits for it to end. On the event thread, done then either shows the
 * track count and enables the progress panel or shows an error message. Both outcomes finish by
 * clearing the busy state and packing the table columns.
 */
package solvato;

import javax.swing.JOptionPane;

import org.jdesktop.swingworker.SwingWorker;

final class LoadingWorker extends SwingWorker {
	private ItunesImportDialog owner;

	LoadingWorker(ItunesImportDialog itunesImportDialog) {
		this.owner = itunesImportDialog;
	}

	protected final Object doInBackground() throws Exception {
		Thread thread = new Thread(new ReinitRunnable(this.owner));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		thread.join();
		return Boolean.valueOf(true);
	}

	@Override
	protected final void done() {
		if (this.owner.controller.isLoaded()) {
			ItunesImportDialog.onLibraryLoaded(this.owner);
			this.owner.numTracks = this.owner.library.getItems().size();
			// Both "$length" and "$numTracks" are replaced with the count, so for 120 items
			// "$numTracks tracks" becomes "120 tracks".
			String text = this.owner.trackCountFormat.replace("$length", this.owner.numTracks + "");
			text = text.replace("$numTracks", this.owner.numTracks + "");
			this.owner.statusLabel.setText(text);
			this.owner.statusLabel.setPreferredSize(this.owner.statusLabel.getPreferredSize());
			this.owner.context.setCurrentIndex(0);
			this.owner.progressPanel.setEnabled(true);
		} else {
			int errorCode;
			String message;
			// Error code 1 selects the invalid-library message; every other code shows the
			// no-iTunes message.
			if ((errorCode = this.owner.controller.getErrorCode()) == 1) {
				message = this.owner.invalidLibraryMessage;
				JOptionPane.showMessageDialog(this.owner.dialog, message);
			} else {
				message = this.owner.noItunesMessage;
				JOptionPane.showMessageDialog(this.owner.dialog, message);
			}
		}

		this.owner.progressPanel.setBusy(false);
		this.owner.table.packAll();
	}
}
