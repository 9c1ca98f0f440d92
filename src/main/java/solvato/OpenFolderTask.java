/*
 * Opens the folder that holds the table's first track in the system file explorer through the
 * native helper, and logs when opening fails.
 */
package solvato;

import com.bley.nativeX.windows.Native_HC;

import java.io.File;

final class OpenFolderTask implements Runnable {
	private AbstractTrackTable owner;

	OpenFolderTask(AbstractTrackTable table) {
		this.owner = table;
	}

	public final void run() {
		TrackEntry track;
		// With no first track the task does nothing.
		if ((track = owner.getFirstTrack()) == null) {
			return;
		} else {
			File folder;
			// A file with no parent is opened itself.
			if ((folder = track.getFile().getParentFile()) == null) {
				folder = track.getFile();
			}

			boolean opened;
			if (!(opened = Native_HC.openFileInExplorer(folder))) {
				owner.logger.info("Failed opening folder " + folder + " in Explorer");
			}

		}
	}
}
