/*
 * Every table model change, whether insert, delete or update, makes the deck's time display
 * recompute its track number.
 */
package solvato;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listens for changes in the PlaylistTable.
 */
final class TableChangeListener implements TableModelListener {
    //~ Instance fields --------------------------------------------------------

    private PlayListTable3 table;

    //~ Constructors -----------------------------------------------------------

    TableChangeListener(PlayListTable3 playListTable3) {
        this.table = playListTable3;
    }

    //~ Methods ----------------------------------------------------------------

    public final void tableChanged(TableModelEvent ev) {
        // Reached through the table's deck field, so the deck must be set before the model fires
        // any events.
        this.table.deck.getTimeDisplay().updateTrackNumber();
    }
}
