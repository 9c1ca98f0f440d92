/*
 * Collects the tracks of the owner's selected group on a worker thread and opens a FileInfoDialog
 * for them when done. The source is chosen in order: the item with id "2" gives all archive
 * tracks, a TimestampedItem gives the session manager's file paths, and any other group gives the
 * group store tracks with subfolders when requested.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.FileInfoDialog;
import solvato.SessionManager;
import solvato.TimestampedItem;
import solvato.Track;

final class ShowFilesWorker extends SwingWorker
{
    private boolean includeSubfolders;
    private FileArchivePanel owner;

    ShowFilesWorker ( final FileArchivePanel owner, final boolean includeSubfolders )
    {
        this.owner = owner;
        this.includeSubfolders = includeSubfolders;
    } // constructor()

    protected final Object doInBackground()
    {
        ArrayList result = null;
        ArchiveItem selected = this.owner.getSelectedGroup();
        // With no selected group the result is null, and done then shows nothing.
        if ( selected == null ) return result;

        if ( selected.getId().equals ( "2" ) )
        {
            SessionManager sessionManager = SessionManager.getInstance();
            FileArchive fileArchive = FileArchive.getInstance();
            result = fileArchive.getAllTracks();
        }
        else if ( selected instanceof TimestampedItem )
        {
            TimestampedItem session = (TimestampedItem) selected;
            SessionManager sessionManager = SessionManager.getInstance();
            result = sessionManager.getFilePaths ( session.getId(), true, false );
        }
        else
        {
            result = this.owner.groupStore.getTracks ( selected, this.includeSubfolders );
        }

        return result;
    } // doInBackground()

    protected final void done()
    {
        ArrayList<Track> selected = null;
        try
        {
            // The result is cast to a list of Track; its elements are copied into a Track array
            // below.
            selected = (ArrayList<Track>) get();
        }
        catch ( InterruptedException e )
        {
            this.owner.log.log ( Level.WARNING, "", e );
        }
        catch ( ExecutionException e )
        {
            this.owner.log.log ( Level.WARNING, "", e );
        }

        // When get fails, the exception is already logged and selected stays null, so, as with an
        // empty list, no dialog opens.
        if ( selected == null || selected.size() <= 0 ) return;
        FileInfoDialog fileInfo = FileInfoDialog.create ( selected.toArray ( new Track[0] ) );
        fileInfo.setVisible ( true );
    } // done()
}
