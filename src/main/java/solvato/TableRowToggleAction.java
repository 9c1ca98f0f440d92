package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** The delete key of a deck playlist: takes the selected tracks out of the playlist. */
final class TableRowToggleAction extends AbstractAction {

    private PlayListTable3 table;

    TableRowToggleAction(PlayListTable3 table, String name) {
        super(name);
        this.table = table;
    }

    public final void actionPerformed(ActionEvent e) {
        table.loadSelectedTracks(true, false);
    }
}
