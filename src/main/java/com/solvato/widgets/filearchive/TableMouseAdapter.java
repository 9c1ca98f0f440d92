/*
 * On mouse release, unless the owner treats the event as a popup request, a left click clears the
 * file table's selection and cancels editing in its default Object editor. Mouse presses only go
 * through the popup check.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

final class TableMouseAdapter extends MouseAdapter
{
    private FileArchivePanel owner;

    TableMouseAdapter ( final FileArchivePanel owner )
    {
        this.owner = owner;
    }

    public final void mouseReleased ( final MouseEvent event )
    {
        boolean override = FileArchivePanel.isPopupRequest ( this.owner, event );

        if ( ! override )
        {
            if ( SwingUtilities.isLeftMouseButton ( event ) )
            {
                this.owner.fileTable.clearSelection();
                TableCellEditor editor = this.owner.fileTable.getDefaultEditor ( Object.class );
                editor.cancelCellEditing();
            }
        }
    }

    public final void mousePressed ( MouseEvent event )
    {
        // The popup check runs on press as well as on release; its result is not needed here.
        FileArchivePanel.isPopupRequest ( this.owner, event );
    }
}
