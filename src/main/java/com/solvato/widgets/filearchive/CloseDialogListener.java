/*
 * Button handler that closes a FileArchiveSearchPanel's dialog. It first sets the panel's
 * pendingSearch to null, so no pending search survives the close.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener
{
    private FileArchiveSearchPanel dialog;

    CloseDialogListener ( final FileArchiveSearchPanel dialog )
    {
        this.dialog = dialog;
    }

    public final void actionPerformed ( final ActionEvent event )
    {
        this.dialog.pendingSearch = null;
        this.dialog.dialog.dispose();
    }
}
