/*
 * Dialog window for the add-files panel, built over the given parent frame through
 * ArchiveDialogBase.
 */
package com.solvato.widgets.filearchive;

import java.awt.Frame;

import solvato.ArchiveDialogBase;

final class AddFilesWindow extends ArchiveDialogBase
{
    AddFilesWindow ( final AddFilesPanel panel, final Frame parent )
    {
        super ( parent );
    }
}
