package solvato;

import com.bley.javax.swing.Swing_HC;
import com.solvato.widgets.filearchive.FileArchivePanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Files were added to a deck's playlist: shows them in its table and the file archive.
 */
final class ImportProgressListener implements PropertyChangeListener {

    private PlaylistPanel owner;

    ImportProgressListener(PlaylistPanel owner) {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        if (Swing_HC.isTaskDone(e)) {
            owner.playlistController.refreshData();
            FileArchivePanel.getInstance().refreshSelected(false, false);
        }
    }
}
