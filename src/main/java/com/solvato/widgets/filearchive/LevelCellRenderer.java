/*
 * Draws a table cell's integer value as a star rating by reusing one StarRatingPanel for every
 * cell. It sets the panel's rating, colours and border for each call.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.solvato.main.view.skinning.SkinManager;

/**
 * Table cell renderer that shows integer values in a StarRatingPanel.
 */
public final class LevelCellRenderer implements TableCellRenderer
{
  /**
   * The same panel is returned for every cell, so all its properties must be set on each call or
   * they carry over from the previous cell.
   */
  private StarRatingPanel levelBar;

  public LevelCellRenderer()
  {
    this.levelBar = new StarRatingPanel(false);
  }
  
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // A null value returns the panel untouched, so it keeps the rating and colours of the last
    // cell drawn.
    if (value == null) return this.levelBar;

    // Only an exact Integer class sets the rating. Any other type, such as Long or String, shows 0
    // stars.
    if (!value.getClass().equals(Integer.class))
    {
      this.levelBar.setRating(0);
    }
    else
    {
      this.levelBar.setRating(((Integer)value).intValue());
    }
    
    if (!isSelected)
    {
      this.levelBar.setBorder(null);
      // Unselected rows alternate skin colours: even rows use tableBackground and odd rows use
      // tableBackground2.
      if (row%2 == 0)
        this.levelBar.setBackground(SkinManager.tableBackground);
      else
        this.levelBar.setBackground(SkinManager.tableBackground2);
      this.levelBar.setForeground(table.getForeground());
    }
    else
    {
      this.levelBar.setBackground(table.getSelectionBackground());
      // The 3-pixel left inset appears only on selected cells, and the unselected branch clears it
      // again. The foreground is left as it was when the cell is selected.
      this.levelBar.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
    }
    return this.levelBar;
  }
}
