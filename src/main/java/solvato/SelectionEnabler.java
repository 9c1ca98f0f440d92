/*
 * Keeps the skin settings panel's apply and remove buttons enabled exactly while its skin table
 * has at least one selected row, checked again on every selection change.
 */
package solvato;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionEnabler implements ListSelectionListener {

    private SkinSettingsPanel panel;

    SelectionEnabler(SkinSettingsPanel panel) {
        this.panel = panel;
    }

    public final void valueChanged(ListSelectionEvent evt) {
        boolean enableSelected = panel.skinTable.getSelectedRowCount() > 0;
        panel.applyButton.setEnabled(enableSelected);
        panel.removeButton.setEnabled(enableSelected);
    }
}
