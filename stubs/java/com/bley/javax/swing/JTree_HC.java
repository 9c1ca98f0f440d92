// Stands in for com.bley.javax.swing.JTree_HC of the maker's helper library (not served): tree expansion state as text.
package com.bley.javax.swing;

import javax.swing.JTree;

public final class JTree_HC {

    private JTree_HC() {
    }

    public static String getExpansionState(JTree tree) {
        StringBuilder state = new StringBuilder();
        for (int row = 0; row < tree.getRowCount(); row++) {
            if (tree.isExpanded(row)) {
                if (state.length() > 0) {
                    state.append(',');
                }
                state.append(row);
            }
        }
        return state.toString();
    }

    public static void restoreExpanstionState(JTree tree, String state) {
        if (state == null || state.length() == 0) {
            return;
        }
        String[] rows = state.split(",");
        for (int i = 0; i < rows.length; i++) {
            try {
                int row = Integer.parseInt(rows[i].trim());
                if (row < tree.getRowCount()) {
                    tree.expandRow(row);
                }
            } catch (NumberFormatException e) {
            }
        }
    }
}
