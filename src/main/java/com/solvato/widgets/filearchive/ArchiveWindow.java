/*
 * Dialog window for the import dialog, built over the given parent frame through
 * ArchiveDialogBase.
 */
package com.solvato.widgets.filearchive;

import java.awt.Frame;

import solvato.ArchiveDialogBase;

final class ArchiveWindow extends ArchiveDialogBase
{
    ArchiveWindow ( final ImportDialog panel, final Frame parent )
    {
        super ( parent );
    }
}
