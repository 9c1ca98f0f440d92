package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Mouse handling of the deck playlists and the waitlist: a double click loads the track, a
 * press on a selected row keeps the selection while the rows are dragged.
 */
public final class TableMouseHandler extends MouseAdapter {

    private AbstractTrackTable table;

    public TableMouseHandler(AbstractTrackTable table) {
        this.table = table;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
            if (table instanceof PlayListTable3) {
                ((PlayListTable3) table).handleDoubleClick();
            } else if (table.getTableModel() != null) {
                table.getTableModel().loadSelectedTrack();
            }
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        table.setPlaying(row != -1 && table.isRowSelected(row) && !e.isControlDown() && !e.isShiftDown());
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        table.setPlaying(false);
    }
}
