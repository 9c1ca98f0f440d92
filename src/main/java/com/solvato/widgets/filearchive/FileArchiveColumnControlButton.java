/*
 * Column control button for a JXTable that leaves model column 2 out of the column visibility menu
 * unless hiding is switched on. enableHiddenColumns and disableHiddenColumns only flip the flag.
 * createColumnVisibilityAction reads the flag each time the base class asks for an action, so a
 * change shows when actions are next created.
 */
package com.solvato.widgets.filearchive;

import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.icon.ColumnControlIcon;
import org.jdesktop.swingx.table.ColumnControlButton;

public final class FileArchiveColumnControlButton extends ColumnControlButton {
    // Whether column 2 gets a visibility action
    private boolean hidingEnabled = false;

    public FileArchiveColumnControlButton(JXTable table) {
        super(table, new ColumnControlIcon());
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected final ColumnControlButton.ColumnVisibilityAction createColumnVisibilityAction(TableColumn column) {
    	// Column 2 gets no visibility action unless enabled
        if (hidingEnabled || column.getModelIndex() != 2) {
            return super.createColumnVisibilityAction(column);
        }
        // With null, column 2 gets no entry that would let the user hide it.
        return null;
    }

    // -------------------------------------------------------------------------
    // Give column 2 a visibility action
    // -------------------------------------------------------------------------
    public final void enableHiddenColumns() {
        hidingEnabled = true;
    }

    // -------------------------------------------------------------------------
    // Remove the visibility action of column 2 again
    // -------------------------------------------------------------------------
    public final void disableHiddenColumns() {
        hidingEnabled = false;
    }
}
