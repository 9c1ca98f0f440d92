package solvato;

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

			owner.owner.playlistPanel.refresh();

			if (owner.owner.player.getListType() == 1) {

				owner.owner.playlistPanel.updateWaitlist();
				owner.owner.mainWindow.updateWaitlistView();
			}

			// Die Navigation des Archivs aktualisieren.
			MainWindow2.getInstance().getContentPanel().getArchivePanel()
					.updateNavigation();
		}
	}
	
	private ArchiveScanTask owner;

}
