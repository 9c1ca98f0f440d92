/*
 * Opens the folder of the group selected in the owner's tree through a native call. It does
 * nothing when no group is selected or the group has no path.
 */
package com.solvato.widgets.filearchive;

import com.bley.nativeX.windows.Native_HC;

import java.io.File;

import solvato.ArchiveItem;

final class OpenFolderTask implements Runnable
{
    private FileArchivePanel archive;

    OpenFolderTask ( final FileArchivePanel archive )
    {
        this.archive = archive;
    }

    public final void run()
    {
        ArchiveItem selectedGroup = this.archive.groupTree.getSelectedGroup();
        if ( selectedGroup == null ) return;

        String folderPath = selectedGroup.getPath();
        if ( folderPath == null ) return;

        File folder = new File ( selectedGroup.getPath() );
        boolean opened = Native_HC.openFileInExplorer ( folder );
        // A failed open is only logged; the user sees no message.
        if ( ! opened )
        {
            this.archive.log.info ( "Failed opening folder " + folder + " in Explorer" );
        }
    }
}
