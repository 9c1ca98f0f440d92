package com.solvato.util;

import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.JTable;

import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

/**
 * Highlight predicate of the file archive's quick search: a row is highlighted when the pattern
 * is found in the given column (in any column for a negative column).
 */
public final class SearchPredicate implements HighlightPredicate {

    private Pattern pattern;
    private int column;
    private JTable table;

    public SearchPredicate(Pattern pattern, int column, JTable table) {
        this.pattern = pattern;
        this.column = column;
        this.table = table;
    }

    public final void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }

    public final boolean isHighlighted(Component renderer, ComponentAdapter adapter) {
        if (pattern == null) {
            return false;
        }
        int row = adapter.row;
        if (column >= 0) {
            return matches(adapter.getValueAt(row, column));
        }
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (matches(adapter.getValueAt(row, c))) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(Object value) {
        return value != null && pattern.matcher(value.toString()).find();
    }
}
