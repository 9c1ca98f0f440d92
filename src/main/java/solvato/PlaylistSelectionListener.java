package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The playlist combo box of the iTunes import dialog: shows the tracks of the chosen playlist. */
final class PlaylistSelectionListener implements ActionListener {

    private ItunesImportDialog owner;

    PlaylistSelectionListener(ItunesImportDialog owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        int index = owner.playlistCombo.getSelectedIndex();
        if (owner.context != null && index >= 0) {
            owner.context.setCurrentIndex(index);
            ItunesImportDialog.refreshTable(owner);
        }
    }
}
