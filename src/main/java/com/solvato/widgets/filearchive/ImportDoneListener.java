/*
 * Reacts only to the import task's "task_done" event by closing the import dialog's window and
 * reading the worker's Boolean result, then shows a localized error dialog when the import did not
 * succeed.
 */
package com.solvato.widgets.filearchive;

import com.bley.javax.swing.SwingFactory_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import solvato.MessageDialog;

final class ImportDoneListener implements PropertyChangeListener {
	private ImportWorker task;
	private ImportDialog dialog;

	ImportDoneListener(ImportDialog dialog, ImportWorker task) {
		this.dialog = dialog;
		this.task = task;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			dialog.window.dispose();

			//display error if necessary
			boolean booleanResult = false;
			// The result starts as false, so an interrupted or failed get() is logged and then
			// also leads to the error dialog.
			try {
				booleanResult = (Boolean) task.get();
			} catch (InterruptedException e) {
				dialog.logger.log(Level.WARNING, "", e);
			} catch (ExecutionException e) {
				dialog.logger.log(Level.WARNING, "", e);
			}
			if(!booleanResult) {
				String title = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/jdialog[@id='filearchive_importer_error']/title");
				String message = SwingFactory_HC.getInstance().createMessageNew("filearchive/dialogs/jdialog[@id='filearchive_importer_error']/message");
				MessageDialog.showPlainDialog(dialog.window, message, title);

			}
		}
	}
}
