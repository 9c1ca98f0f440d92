package solvato;

import org.jdesktop.swingx.JXTable;

/**
 * Base of the program's tables: repaints on focus changes and selects rows for the keyboard navigation.
 */
public abstract class LocaleSettings extends JXTable {

    protected LocaleSettings() {
        addFocusListener(new RepaintOnFocusListener(this));
    }

    /**
     * Selects the given row and focuses the table.
     */
    public void selectRow(int rowIndex) {
        if (rowIndex == -1) {
            return;
        }
        if (getRowCount() > rowIndex) {
            setRowSelectionInterval(rowIndex, rowIndex);
            requestFocus(true);
        }
    }
}
