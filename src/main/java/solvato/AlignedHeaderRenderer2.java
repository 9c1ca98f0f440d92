package solvato;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.table.ColumnHeaderRenderer;

/**
 * A header renderer which makes certain columns left aligned and centers the
 * others. This column renderer just encapsulates the JLabel from its delegate
 * and sets that label's alignment.
 */
final class AlignedHeaderRenderer2 extends ColumnHeaderRenderer {

    /**
     * Our internal renderer which we use to render every cell.
     */
    private TableCellRenderer delegate;

    /**
     * Creates an AlignedHeaderRenderer using the given delegate.
     * 
     * @param delegate
     *            the default renderer to be delegated to.
     */
    AlignedHeaderRenderer2(AbstractTrackTable playListTable, TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    /**
     * Mapping through convertColumnIndexToModel keeps the alignment tied to the model column when
     * the user drags columns into a new order. The cast assumes the delegate returns a JLabel.
     */
    public final Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // We make our delegate renderer do everything by default
        JLabel label = (JLabel) delegate.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);

        // Left-align columns 2 and 3, center all others
        switch (table.convertColumnIndexToModel(column)) {
            // Both branches set an alignment because the delegate may hand back the same label for
            // every column; if a branch skipped it, the previous column's alignment would stay.
            case 2:
            case 3:
                label.setHorizontalAlignment(SwingConstants.LEFT);
                break;
            default:
                label.setHorizontalAlignment(SwingConstants.CENTER);
                break;
        }
        return label;
    }
}
