package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchivePanel;

import com.bley.javax.swing.Swing_HC;
import com.solvato.main.view.MainWindow2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener4 implements PropertyChangeListener {

	TaskDoneListener4(ArchiveScanTask task) {
		owner = task;
	}

	public final void propertyChange(PropertyChangeEvent e) {

		// Wir überprüfen erst mal, dass es auch das Ereignis ist, was uns
		// hier interessiert.
		if (Swing_HC.isTaskDone(e)) {

			owner.owner.playlistController.refreshData();

			// In UM25 mode the tracks are reloaded, and the data is refreshed a second time after
			// the reload.
			if (SystemPreferences.getInstance().isUM25()) {

				owner.owner.playlistView.reloadTracks();
				owner.owner.playlistController.refreshData();
			}

			// Die Navigation des Archivs aktualisieren.
			FileArchivePanel.getInstance().refreshSelected(false, false);
		}
	}
	
	private ArchiveScanTask owner;

}
