/*
 * Mouse listener on a playlist table that sorts column 1 ascending when that column is clicked,
 * while keeping the column unsortable the rest of the time.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;

final class SortColumnListener extends MouseAdapter {

    private PlayListTable2 table;

    SortColumnListener(PlayListTable2 table) {
        super();

        this.table = table;
    }

    @Override
    public final void mouseClicked(MouseEvent evt) {
        // columnAtPoint returns -1 outside any column, which matches no case and has no effect.
        int column = table.columnAtPoint(evt.getPoint());

        // column 1 is sortable only for the duration of this click
        if (column == 1) {
            TableColumnExt col0 = table.getColumnExtension(1);
            col0.setSortable(true);
            // The order is always ascending, so repeated clicks do not toggle it.
            table.setSortOrder(column, SortOrder.ASCENDING);
            col0.setSortable(false);
        }
    }
}
