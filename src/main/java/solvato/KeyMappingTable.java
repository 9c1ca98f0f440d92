package solvato;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The table of the key map editor.
 */
public final class KeyMappingTable extends JTable {

    public KeyMappingTable() {
        super(new KeyTableModel());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    public KeyTableModel getShortcutModel() {
        return (KeyTableModel) getModel();
    }

    public int getShortcutRow() {
        return getSelectedRow();
    }

    public int getShortcutColumn() {
        return 1;
    }

    public void reload() {
        revalidate();
        repaint();
    }
}
