package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Release of the delete key of a deck playlist: the selection follows the mouse again. */
final class RemoveTrackReleasedAction extends AbstractAction {

    private PlayListTable3 table;

    RemoveTrackReleasedAction(PlayListTable3 table, String name) {
        super(name);
        this.table = table;
    }

    public final void actionPerformed(ActionEvent e) {
        table.setPlaying(false);
    }
}
