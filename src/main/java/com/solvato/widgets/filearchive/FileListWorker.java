/*
 * Loads a list for an archive item on a worker thread. For an item whose id is "2" it returns the
 * session manager's names; for any other item it returns the owner's group store tracks, with
 * subfolders when requested. The list becomes the worker's result, and no done handler is defined
 * here.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.SessionManager;

final class FileListWorker extends SwingWorker
{
    private ArchiveItem item;
    private boolean includeSubfolders;
    private FileArchivePanel owner;

    FileListWorker ( final FileArchivePanel owner, final ArchiveItem item, final boolean includeSubfolders )
    {
        this.owner = owner;
        this.item = item;
        this.includeSubfolders = includeSubfolders;
    } // constructor()

    protected final Object doInBackground()
    {
        ArrayList result = null;

        if ( item.getId().equals ( "2" ) )
        {
            SessionManager sessionManager = SessionManager.getInstance();
            result = sessionManager.getNames();
        }
        else
        {
            result = this.owner.groupStore.getTracks ( item, this.includeSubfolders );
        }

        return result;
    } // doInBackground()
}
