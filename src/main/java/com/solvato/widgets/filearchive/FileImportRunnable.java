/*
 * Imports one folder into the archive. A FolderScanWorker scans it, with or without subfolders,
 * and the tracks it finds go to an AddFilesWorker2. That worker adds them to the selected group,
 * or to the group store's root when nothing is selected.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import com.solvato.main.view.MainWindow2;

import solvato.ArchiveItem;
import solvato.FolderScanWorker;

final class FileImportRunnable implements Runnable {
	private File file;
	private boolean includeSubfolders;
	final FileArchivePanel owner;

	FileImportRunnable(final FileArchivePanel owner, final File file, final boolean includeSubfolders) {
		this.owner = owner;
		this.file = file;
		this.includeSubfolders = includeSubfolders;
	}

	public final void run() {
		FolderScanWorker task = new FolderScanWorker(MainWindow2.getInstance(), this.file, includeSubfolders, false);
		ArrayList tracks = null;

		try {
			task.execute();
			// get blocks this thread until the scan finishes, so getResults is read only after the
			// scan has completed.
			task.get();
			tracks = task.getResults();
		} catch (InterruptedException ex) {
			// On interruption or a failed scan the error is logged, tracks stays null and nothing
			// is added.
			owner.log.log(Level.WARNING, "", ex);
		} catch (ExecutionException ex) {
			owner.log.log(Level.WARNING, "", ex);
		}

		if (tracks != null && tracks.size() > 0) {
			ArchiveItem group;

			if (this.owner.getSelectedGroup() == null) {
				group = this.owner.groupStore.getRoot();
			} else {
				group = this.owner.getSelectedGroup();
			}

			AddFilesWorker2 worker = new AddFilesWorker2(group, tracks);
			// The done listener is attached before execute, so the worker cannot finish before its
			// completion is being watched.
			worker.addPropertyChangeListener(new TaskDoneListener3(this, group));
			new AddFilesPanel(worker);
			worker.execute();
		}
	}

}
