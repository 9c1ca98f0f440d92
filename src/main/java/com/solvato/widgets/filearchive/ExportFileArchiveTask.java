/*
 * Background task that exports the file archive into a chosen directory. It disconnects the
 * archive, exports the current archive directory, records the target as the last save directory,
 * and then reconnects the archive and both players' playlist views. It then fires a task_done
 * property change and returns a status message.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

import solvato.DualSoundPlayer;

public final class ExportFileArchiveTask extends SwingWorker {
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private File directory;
	private FileArchive archive;


	public ExportFileArchiveTask(final File directory) {
		this.directory = directory;
		archive = FileArchive.getInstance();
	}


	protected final Object doInBackground() {
		logger.info("Exporting FileArchive...");
		archive.disconnect();
		archive.exportTo(SystemPreferences.getInstance().getCurrentFileArchiveDirectory(), directory);
		SystemPreferences.getInstance().setLastSaveDirectory(directory);

		System.out.println("reconnect");

		archive.connect();
		// The playlist views are reconnected only after archive.connect has returned.
		DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistView().reconnect();
		DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistView().reconnect();
		// Listeners watching task_done see it go from false to true once per run.
		firePropertyChange("task_done", Boolean.valueOf(false), Boolean.valueOf(true));
		return "FileArchive exported!";
	}
}
