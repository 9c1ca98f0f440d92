/*
 * Shows the shared file archive popup menu at the table's selected cell. Before showing it, the
 * menu is refreshed for the current selection when the selected group is special, and its general
 * state is updated otherwise.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import solvato.ArchiveItem;
import solvato.LabelledAction;

/**
 * Popup menu action listener
 *
 */
final class PopupMenuAction extends LabelledAction
{
    private FileArchiveTable table;
    private FileArchivePanel archiveModel;

    PopupMenuAction(FileArchiveTable table, String name, int type, FileArchivePanel archiveModel)
    {
        super(name, 1);
        this.table = table;
        this.archiveModel = archiveModel;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        ArchiveItem selectedGroup = archiveModel.getSelectedGroup();
        if (FileArchivePanel.isSpecialGroup(selectedGroup))
            FileArchivePopupMenu.getInstance(archiveModel).updateMenuForSelection();
        else
            FileArchivePopupMenu.getInstance(archiveModel).updateMenuState();

        // position the popup menu at the active cell
        final FileArchiveCellRenderer fileRenderer = (FileArchiveCellRenderer)table.getDefaultRenderer(Object.class);
        Component renderComp = fileRenderer.getTableCellRendererComponent(table, table.getValueAt(table.getSelectedRow(), table.getSelectedColumn()), true, true,
            table.getSelectedRow(), table.getSelectedColumn());
        // The cell's top-left corner is converted to screen coordinates because show is given no
        // invoker component to measure x and y from.
        Point location = table.getCellRect(table.getSelectedRow(), table.getSelectedColumn(), true).getLocation();
        SwingUtilities.convertPointToScreen(location, table);
        FileArchivePopupMenu.getInstance(archiveModel).show(null, location.x, location.y);
    }
}
