package com.solvato.util;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.PatternFilter;

/**
 * Filter of the file archive's quick search: keeps the rows where the pattern is found in any
 * column; lets every row pass while disabled or without a pattern.
 */
public final class TableFilter extends PatternFilter {

    private JXTable table;
    private boolean enabled;

    public TableFilter(JXTable table) {
        super("", 0, 0);
        this.table = table;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    @Override
    public final boolean test(int row) {
        if (!enabled || pattern == null || pattern.pattern().length() == 0) {
            return true;
        }
        for (int column = 0; column < table.getModel().getColumnCount(); column++) {
            Object value = getInputValue(row, column);
            if (value != null && pattern.matcher(value.toString()).find()) {
                return true;
            }
        }
        return false;
    }
}
