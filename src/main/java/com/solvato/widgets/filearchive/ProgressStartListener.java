package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.swing.ProgressMonitor;

import com.solvato.main.view.MainWindow2;

import solvato.ArchiveItem;
import solvato.FileArchiveSyncWorker;
import solvato.HardDiskScanDialog;
import solvato.FolderScanWorker;

/**
 * Waits for the folder scan to finish, then starts importing the found files into node and shows a
 * progress monitor.
 */
final class ProgressStartListener implements PropertyChangeListener
{
	private HardDiskScanDialog	dialog;	// Dialog for searching files on hard disks
	private FolderScanWorker	worker;
	private ArchiveItem			node;
	final FileArchivePanel library;
	final String 		path;
	final ArchiveItem 	targetNode;

	ProgressStartListener(FileArchivePanel library, HardDiskScanDialog dialog, FolderScanWorker worker, ArchiveItem node, String path, ArchiveItem targetNode)
	{
		super();
		this.library = library;
		this.dialog = dialog;
		this.worker = worker;
		this.node = node;
		this.path = path;
		this.targetNode = targetNode;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// Every other event from the scan is ignored.
		if (evt.getPropertyName().equals("task_done"))
		{
			// Close the search dialog
			dialog.dispose();

			try
			{
				// Retrieve list of found files
				ArrayList foundFiles = (ArrayList) worker.get();

				// Appropriately translate the progress dialog message
				String progressMsg = library.messages.createMessageNew("filearchive/table/progress_add");
				// For example, with 120 found files, "$1" in the message becomes 120.
				progressMsg = progressMsg.replace("$1", String.valueOf(foundFiles.size()));

				// The found files are added by a worker. Create a progress dialog to visualize that.
				ProgressMonitor progressDialog = new ProgressMonitor(MainWindow2.getInstance(), progressMsg, "", 0, 100);

				// Create and configure worker for adding files. Import progress is fired via progressListener.
				FileArchiveSyncWorker importWorker = new FileArchiveSyncWorker(node, foundFiles);

				PropertyChangeListener progressListener = new ImportProgressListener(this, progressDialog);
				importWorker.addPropertyChangeListener(progressListener);
				importWorker.execute();
			}
			catch (InterruptedException e)
			{
				library.log.log(Level.WARNING, "", e);
			}
			catch (ExecutionException e)
			{
				library.log.log(Level.WARNING, "", e);
			}
		}
	}
}
