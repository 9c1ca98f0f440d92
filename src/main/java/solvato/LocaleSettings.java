package solvato;

import java.util.prefs.PreferenceChangeEvent;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * Base of the program's tables: repaints on focus changes and selects rows for the keyboard navigation.
 */
public abstract class LocaleSettings extends JXTable {

    protected LocaleSettings() {
        addFocusListener(new RepaintOnFocusListener(this));
    }

    protected LocaleSettings(TableModel model) {
        super(model);
        addFocusListener(new RepaintOnFocusListener(this));
    }

    public void preferenceChange(PreferenceChangeEvent evt) {
    }

    public AbstractTableModel getTableModel2() {
        return (AbstractTableModel) getModel();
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
