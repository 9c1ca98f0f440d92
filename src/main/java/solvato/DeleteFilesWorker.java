package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;

/**
 * This worker does the deletion of an array of files as a background task by
 * implementing all of the needed logic.
 */
final class DeleteFilesWorker extends SwingWorker {
	private PlayListTable2 fileTable;

	/**
	 * This constructor initializes the delete files worker.
	 * 
	 * @param fileTable
	 *            The owner of this worker.
	 */
	DeleteFilesWorker(PlayListTable2 fileTable) {
		super();
		this.fileTable = fileTable;
	}

	/** This method deletes the choosen files. */
	protected final Object doInBackground() {
		boolean result = false;
		// The file utility is created on first use and kept on the table for later deletions.
		if (this.fileTable.fileUtil == null)
			this.fileTable.fileUtil = new FileUtil();
		TrackEntry trackEntry;
		String question;
		String title;
		int[] selectedRows = this.fileTable.getSelectedRows();
		// For each selected row show a file delete confirmation dialog.
		int[] iArray = selectedRows;
		for (int i = 0; i < iArray.length; i++) {
			int selectedRow = iArray[i];
			trackEntry = this.fileTable.getTrackAt(selectedRow);

			// Now we show the confirmation dialog.
			title = this.fileTable.messageFactory
					.createMessageNew("general/dialogs/delete_file_confirmation/title");
			question = this.fileTable.messageFactory
					.createMessageNew("general/dialogs/delete_file_confirmation/message");
			question = question.replace("$1", trackEntry.getPath());
			int reply = MessageDialog.showFrameDialog(question, title,
					JOptionPane.YES_NO_OPTION);
			// A YES_NO dialog answers YES_OPTION, which has the same value as OK_OPTION (0), so
			// this tests for yes.
			if (reply == JOptionPane.OK_OPTION) {
				// Reset for every file so an earlier success does not carry over; an IOException
				// leaves it false and shows the error.
				result = false;
				// Deleting the file.
				try {
					trackEntry.getFile();
					// The preference chooses between moving the file to the trash and deleting it
					// permanently.
					if (SystemPreferences.getInstance()
							.isDeleteFilesToTrash()) {
						result = this.fileTable.fileUtil.recycle(trackEntry
								.getFile());
					} else {
						result = trackEntry.getFile().delete();
					}
				} catch (IOException e) {
					this.fileTable.logger2.log(Level.WARNING, "", e);
				}

				// Display an error message if the file could not be deleted.
				if (!result) {
					this.fileTable.logger2.info("Delete file "
							+ trackEntry.getPath() + " -> ERROR.");
					title = this.fileTable.messageFactory
							.createMessageNew("general/dialogs/delete_file_error/title");
					question = this.fileTable.messageFactory
							.createMessageNew("general/dialogs/delete_file_error/message");
					question = question.replace("$1",
							trackEntry.getPath());
					MessageDialog.showFrameMessage(question, title, JOptionPane.ERROR_MESSAGE);
				} else {
					this.fileTable.logger2.info("Delete file "
							+ trackEntry.getPath() + " -> OK.");

					// The track leaves the active deck's playlist: deck 1 when the ID is 1, deck 2
					// for any other ID.
					int playerID = this.fileTable.playList.getActiveDeck();
					this.fileTable.playList.removeEntry(trackEntry);
					if (playerID == 1) {
						this.fileTable.player.getDeck1()
								.getPlaylist()
								.getTracks()
								.remove(trackEntry);
					} else {
						this.fileTable.player.getDeck2()
								.getPlaylist()
								.getTracks()
								.remove(trackEntry);
					}
					FileArchive.getInstance().removeFile(
							trackEntry);
				}
			}
		}
		// Refreshed once after the loop, even when nothing was deleted; the worker always returns
		// true.
		FileArchive.getInstance().refresh();
		return true;
	}

	/** This does the gui update. */
	@Override
	protected final void done() {
		// done runs on the event dispatch thread after the background work, so the table and
		// archive panel are updated there.
		this.fileTable.onDeleteFinished();
		FileArchivePanel.getInstance().refreshSelected(false, false,
				new Runnable[0]);
	}
}
