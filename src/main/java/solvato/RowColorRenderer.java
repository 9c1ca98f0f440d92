package solvato;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This renderer displays rows with alternative colors.
 * 
 */
public final class RowColorRenderer extends AntialiasedTableCellRenderer {

  /** A light gray. */
  private final static Color EVEN_ROW_COLOR = new Color(0xD9DFE6);

  /** A darker gray. */
  private final static Color ODD_ROW_COLOR = new Color(0xD0D8E2);

  /** A grayish blue */
  private final static Color SELECTED_ROW_COLOR = new Color(0x8BA8CA);

  /**
   * -1 means no drag row is marked. Rows are view indices, as passed to the renderer.
   */
  private int dragRow = -1;

  /**
   * Displays rows with alternating background colors.
   * 
   * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
   */
  @Override
  public final Component getTableCellRendererComponent(final JTable table,
                                                       final Object o,
                                                       final boolean isSelected,
                                                       final boolean hasFocus,
                                                       final int row,
                                                       final int column) {
    // hasFocus is passed as false, so the focused cell is painted like the others.
    super.getTableCellRendererComponent(table, o, isSelected, false, row, column);
    // Alignment follows model columns, so it stays with each column when the user reorders them.
    int index = table.convertColumnIndexToModel(column);
    if (index != 1 && index != 5 && index != 4) {
      // columns 1, 4 and 5 are centered, all others aligned left
      setHorizontalAlignment(SwingConstants.LEFT);
    } else {
      setHorizontalAlignment(SwingConstants.CENTER);
    }
    // check if this is the row which is beeing dragged
    if (dragRow == row) {
      setBackground(UIManager.getColor("Table.dndBackground"));
    } else if (isSelected) {
      setBackground(SELECTED_ROW_COLOR);
      setBorder(null);
    } else {
      // select background color.
      if (row % 2 == 0) { // even rows
        setBackground(EVEN_ROW_COLOR);
      } else { // odd rows
        setBackground(ODD_ROW_COLOR);
      }
    }
    return this;
  }

  /**
   * Set this row to be rendered differently to indicate the position at which to insert the dragged rows.
   * 
   * @param dragRow Set the dragRow parameter.
   */
  public final void setDragRow(final int dragRow) {
    this.dragRow = dragRow;
  }

  /**
   * @return The dragRow.
   */
  public final int getDragRow() {
    return dragRow;
  }
}
