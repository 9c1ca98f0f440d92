/*
 * Runnable that moves keyboard focus to the shared file archive table; the PanelFactory argument
 * is not stored.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.FileArchiveTable;

final class FileArchiveFocusTask implements Runnable {
	FileArchiveFocusTask(PanelFactory owner) {
		
	}
	public final void run() {		
		FileArchiveTable fileArchive = FileArchivePanel.getInstance().getFileTable();
		fileArchive.requestFocus();
	}
}
