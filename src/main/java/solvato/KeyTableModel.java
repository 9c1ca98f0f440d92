package solvato;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of the key map editor: each action of the ActionRegistry and its key stroke.
 */
public final class KeyTableModel extends AbstractTableModel {

    private List<String> names = new ArrayList<String>();
    private Map<String, KeyStroke> mappings;
    private String[] columnNames;

    public KeyTableModel() {
        MessageProvider messages = MessageProvider.getSharedFactory();
        columnNames = new String[] {
            messages.createMessageNew("setup/keymap/table/column[@id='action']"),
            messages.createMessageNew("setup/keymap/table/column[@id='shortcut']") };
        Object[] keys = ActionRegistry.getInstance().getActionMap().keys();
        for (int i = 0; keys != null && i < keys.length; i++) {
            names.add(String.valueOf(keys[i]));
        }
        String[] sorted = names.toArray(new String[names.size()]);
        Arrays.sort(sorted);
        names = Arrays.asList(sorted);
        refresh();
    }

    /**
     * Shows the current key map again.
     */
    public void refresh() {
        mappings = KeyMappingManager.getInstance().getMappings();
        fireTableDataChanged();
    }

    /**
     * Makes the shown shortcuts the current ones and binds them.
     */
    public void commit() {
        KeyMappingManager.getInstance().setMappings(mappings);
        ActionRegistry.getInstance().enableShortcuts();
    }

    public Map<String, KeyStroke> getMappings() {
        return mappings;
    }

    public int getRowCount() {
        return names.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        String name = names.get(row);
        if (column == 0) {
            return name;
        }
        KeyStroke stroke = mappings.get(name);
        if (stroke == null) {
            return "";
        }
        String modifiers = KeyEvent.getKeyModifiersText(stroke.getModifiers());
        String key = KeyEvent.getKeyText(stroke.getKeyCode());
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        mappings.put(names.get(row), (KeyStroke) value);
        fireTableRowsUpdated(row, row);
    }
}
