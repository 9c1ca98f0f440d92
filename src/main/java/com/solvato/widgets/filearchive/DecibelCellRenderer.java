/*
 * Renders a numeric table cell as a signed decibel label, or as blank text for the unmeasured
 * marker value.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.lang.Lang_HC;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import solvato.AntialiasedTableCellRenderer;

public final class DecibelCellRenderer extends AntialiasedTableCellRenderer
{
  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
  {
    // The superclass call sets up colours and selection state first, and this method then only
    // overrides font, alignment and text.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);

    // A null cell keeps whatever the superclass set and skips the cast below, which would fail on
    // null.
    if (value == null) return this;
    setFont(table.getFont());
    setHorizontalAlignment(SwingConstants.LEFT);

    // 999 marks a value that has not been measured
    double val = (Double) value;
    String name = "";
    if (val != 999)
    {
      // The value is rounded with 2 as the second argument and then printed with String.valueOf.
      // For example, a rounded 3.0 becomes "+3.0 dB", -1.5 becomes "-1.5 dB", and 0.0 gets no
      // sign.
      val = Lang_HC.round(val, 2);
      name = String.valueOf(val);
      if (val > 0)
        name = "+" + name;
      name = name + " dB";
    }
    
    setText(name);
    return this;
  }
}
