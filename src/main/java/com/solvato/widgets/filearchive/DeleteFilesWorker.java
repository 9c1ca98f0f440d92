/*
 * Deletes the table's selected tracks from disk on a worker thread, asking for confirmation for
 * each track. Each confirmation and error dialog runs on the event dispatch thread through
 * runOnEdt, which blocks the worker until the dialog returns. A system preference chooses between
 * moving a file to the recycle bin through FileUtil and deleting it outright. A deleted track is
 * removed from the group store and from both players' playlists, and the archive is saved once
 * after the loop. done then restores focus and selects a row near the old one.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;

import solvato.DualSoundPlayer;
import solvato.MessageDialog;
import solvato.PlaylistModel;
import solvato.Track;

final class DeleteFilesWorker extends SwingWorker
{
    /**
     * Captured before any deletion, so done can reselect the same position afterwards.
     */
    private int               selectedRow = 0;
    private FileArchiveTable  panel;


    DeleteFilesWorker ( FileArchiveTable panel )
    {
        this.panel = panel;
    }

    protected final Object doInBackground()
    {
        // Created on first use and kept on the table for later workers.
        if ( this.panel.fileUtil == null )
        {
            this.panel.fileUtil = new FileUtil();
        }

        this.selectedRow = this.panel.getSelectedRow();
        // The selected tracks are read once, and the loop works on this array.
        Track[] tracksToDelete = this.panel.getSelectedTracks();
        if ( this.panel.fileUtil == null ) this.panel.fileUtil = new FileUtil();

        for ( final Track track : tracksToDelete )
        {
            String title = this.panel.messageFactory.createMessageNew ( "general/dialogs/delete_file_confirmation/title" );
            String message = this.panel.messageFactory.createMessageNew ( "general/dialogs/delete_file_confirmation/message" );
            message = message.replace ( "$1", track.getPath() );
            final String dialogMessage = message;
            final String dialogTitle = title;
            // A one-element array lets the anonymous Runnable hand the answer back. It starts at
            // NO_OPTION, so an interrupted wait counts as "no".
            final int[] dialogResult = new int[] { JOptionPane.NO_OPTION };
            runOnEdt ( new Runnable()
            {
                public void run()
                {
                    dialogResult[0] = MessageDialog.showFrameDialog ( dialogMessage, dialogTitle, JOptionPane.YES_NO_OPTION );
                }
            } );
            int response = dialogResult[0];

            // Both messages are reloaded on every iteration, so the $1 placeholder is still
            // present for this track.
            String errorTitle = this.panel.messageFactory.createMessageNew ( "general/dialogs/delete_file_error/title" );
            String errorMessage = this.panel.messageFactory.createMessageNew ( "general/dialogs/delete_file_error/message" );

            // Any answer other than YES, including closing the dialog, skips this track.
            if ( response == JOptionPane.YES_OPTION )
            {
                boolean success = false;

                try
                {
                    // recycle can throw IOException, which leaves success false, so the error
                    // dialog below is shown.
                    if ( SystemPreferences.getInstance().isDeleteFilesToTrash() )
                    {
                        success = this.panel.fileUtil.recycle ( track.getFile() );
                    }
                    else
                    {
                        // File.delete reports failure by returning false rather than throwing.
                        success = track.getFile().delete();
                    }
                }
                catch ( IOException e )
                {
                    this.panel.logger.info ( "Error while deleting file: " + track.getPath() );
                }

                if ( ! success )
                {
                    this.panel.logger.info ( "Couldn't delete file " + track.getPath() + " from harddisk." );
                    errorMessage = errorMessage.replace ( "$1", track.getPath() );
                    final String shownErrorMessage = errorMessage;
                    final String shownErrorTitle = errorTitle;
                    runOnEdt ( new Runnable()
                    {
                        public void run()
                        {
                            // 0 is the value of JOptionPane.ERROR_MESSAGE.
                            MessageDialog.showFrameMessage ( shownErrorMessage, shownErrorTitle, 0 );
                        }
                    } );
                }
                else
                {
                    this.panel.logger.info ( "Successfully deleted file " + track.getPath() + " from harddisk." );

                    // remove the deleted file from the archive and from the playlists of both players

                    FileArchive gameArchive = this.panel.owner.getGroupStore();
                    gameArchive.removeTrack ( track );

                    // The playlist models belong to Swing components, so they are changed on the
                    // event dispatch thread; the worker waits for this to finish.
                    runOnEdt ( new Runnable()
                    {
                        public void run()
                        {
                            // check if deleted file is in playlist of player1
                            PlaylistModel playlistModel1 = DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistView();
                            if ( playlistModel1.containsItem ( track ) )
                            {
                                playlistModel1.removeItem ( track );
                            }

                            // check if deleted file is in playlist of player2
                            PlaylistModel playlistModel2 = DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistView();
                            if ( playlistModel2.containsItem ( track ) )
                            {
                                playlistModel2.removeItem ( track );
                            }
                        }
                    } );
                }
            }
        }

        // Saved once after the loop, whether or not any track was deleted.
        FileArchive gameArchive = FileArchive.getInstance();
        gameArchive.save();

        return Boolean.valueOf ( true );
    } // doInBackground()

    protected final void done()
    {
        // Runs on the event dispatch thread. The listing is refreshed before reselecting, so
        // getRowCount already reflects the removed rows.
        this.panel.clearSelection();
        this.panel.owner.refreshSelected ( false, false, new Runnable[0] );
        this.panel.owner.getFileTable().requestFocus();

        // For example, with selectedRow 5 and 4 rows left, row 3, the new last row, is selected;
        // with no rows left, -1 is passed.
        if ( this.selectedRow < this.panel.getRowCount() )
        {
            this.panel.selectRow ( this.selectedRow );
        }
        else
        {
            this.panel.selectRow ( this.panel.getRowCount() - 1 );
        }
    } // done()

    private static void runOnEdt ( Runnable runnable )
    {
        try
        {
            // invokeAndWait may not be called from the event dispatch thread; doInBackground runs
            // on a worker thread.
            SwingUtilities.invokeAndWait ( runnable );
        }
        catch ( InterruptedException e )
        {
            Thread.currentThread().interrupt();
        }
        catch ( InvocationTargetException e )
        {
            // An exception thrown inside the Runnable is rethrown wrapped in a RuntimeException,
            // which ends doInBackground.
            throw new RuntimeException ( e.getCause() );
        }
    } // runOnEdt()
}
