// Stands in for com.bley.javax.swing.JTable_HC of the maker's helper library (not served): column widths.
package com.bley.javax.swing;

import javax.swing.table.TableColumn;

public final class JTable_HC {

    private JTable_HC() {
    }

    public static void setTableColumnWidth(TableColumn column, int min, int max, int preferred) {
        if (column == null) {
            return;
        }
        column.setMinWidth(min);
        column.setMaxWidth(max < 0 ? Integer.MAX_VALUE : max);
        column.setPreferredWidth(preferred);
    }
}
