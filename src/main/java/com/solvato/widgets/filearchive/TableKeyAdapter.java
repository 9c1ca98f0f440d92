/*
 * Maps key presses on the file archive table to actions. Delete and Ctrl+Delete call the table's
 * group and disk methods, Up and Down clear the selection, and Right and Left adjust a selection
 * value by 5 when the native player reports feature 10. Ctrl+A and Shift+Page Up/Down get no
 * action, and keys not matched here go to the main window's content panel.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

import solvato.SelectionTarget;

public final class TableKeyAdapter extends KeyAdapter {
    private FileArchiveTable table;

    public TableKeyAdapter(FileArchiveTable table) {
        this.table = table;
        this.table.getModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void keyPressed(KeyEvent e) {

        // While a cell is being edited, keys are left to the editor.
        if (table.isEditing()) {
            return;
        }
        // Delete without Ctrl calls addSelectedToGroup and Ctrl+Delete calls
        // deleteSelectedFromDisk; both consume the event so it goes no further.
        if (!e.isControlDown() && e.getKeyCode() == KeyEvent.VK_DELETE) {
            table.addSelectedToGroup();
            e.consume();
        } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_DELETE) {
            table.deleteSelectedFromDisk();
            e.consume();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {

            if (table.isEditing()) {

                int selectedColumn = table.getEditingColumn();
                int realIndex = table.getColumnModel().getColumn(selectedColumn).getModelIndex();
                if (realIndex == 8) {
                    RatingCellEditor editor = (RatingCellEditor) table.getDefaultEditor(Integer.class);
                    editor.stopCellEditing();
                    e.consume();
                    return;
                }
                return;
            }
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_UP) {
            // The selection is cleared but the event is not consumed.
            table.clearSelection();
            // remove the rowselect from keyboard
            // in fileTable.
        } else if ((e.isControlDown() && e.getKeyCode() == KeyEvent.VK_A)
                || (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)
                || (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_PAGE_UP)) {
            // no action for these keys

        } else if (e.getKeyCode() == KeyEvent.VK_RIGHT && NativePlayer.isFeatureAvailable(10)) {
            // When the feature is absent, Right and Left fall through to the content panel.
            SelectionTarget.forPanel((FileArchivePanel) null).selection.adjustValue(5);
        } else if (e.getKeyCode() == KeyEvent.VK_LEFT && NativePlayer.isFeatureAvailable(10)) {
            SelectionTarget.forPanel((FileArchivePanel) null).selection.adjustValue(-5);
        } else {
            // Every key not matched above is forwarded to the main content panel.
            MainWindow2.getInstance().getContentPanel().dispatchEvent(e);
        }
    }
}
