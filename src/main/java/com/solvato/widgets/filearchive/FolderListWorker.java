/*
 * Builds a list on a worker thread, choosing its source by the kind of item. An item with id "2"
 * yields all tracks of the FileArchive singleton, a TimestampedItem yields the session manager's
 * file paths for its id, and any other item yields the owner's group store tracks.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.SessionManager;
import solvato.TimestampedItem;

final class FolderListWorker extends SwingWorker
{
    private ArchiveItem item;
    private boolean includeSubfolders;
    private FileArchivePanel owner;

    FolderListWorker ( final FileArchivePanel owner, final ArchiveItem item, final boolean includeSubfolders )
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
            FileArchive fileArchive = FileArchive.getInstance();
            result = fileArchive.getAllTracks();
        }
        else if ( item instanceof TimestampedItem )
        {
            TimestampedItem session = (TimestampedItem) item;
            SessionManager sessionManager = SessionManager.getInstance();
            result = sessionManager.getFilePaths ( session.getId(), true, false );
        }
        else
        {
            result = this.owner.groupStore.getTracks ( item, this.includeSubfolders );
        }

        return result;
    } // doInBackground()
}
