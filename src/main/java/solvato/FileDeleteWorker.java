/*
 * Deletes the files behind the playlist table's selected rows on a background thread, asking the
 * user to confirm each file. For each confirmed row it either recycles the file through the
 * table's shared FileUtil or deletes it outright, depending on the trash preference. On success it
 * loads the track through the table and removes it from the other deck's playlist view and from
 * the file archive; on failure it logs and shows an error dialog. done() then refreshes the table
 * and the archive panel.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.io.IOException;
import java.util.logging.Level;

import org.jdesktop.jdic.fileutil.FileUtil;
import org.jdesktop.swingworker.SwingWorker;

/**
 * Deletes the files of the selected rows in the playlist table.
 */
final class FileDeleteWorker extends SwingWorker {

    private PlayListTable3 playListTable;

    /**
     * Creates the worker that starts the deletion.
     *
     * @param playListTable3
     */
    FileDeleteWorker(PlayListTable3 playListTable3) {
        playListTable = playListTable3;
    }

    /**
     * Asks for confirmation and deletes the file of each selected row, to the
     * trash if so configured.
     *
     * @return Always true.
     */
    protected final Object doInBackground() {
        try {
            boolean deletionOk = false;

            // The FileUtil is created lazily and kept on the table, so later workers reuse the
            // same instance.
            if (playListTable.fileUtil == null) {
                playListTable.fileUtil = new FileUtil();
            }
            // The selected rows are read once at the start, and each row is confirmed and handled
            // on its own, so declining one file does not stop the rest.
            for (int j : playListTable.getSelectedRows()) {
                TrackEntry u = playListTable.getTrackAt(
                        j);

                String message = playListTable.messages.createMessageNew("general/dialogs/delete_file_confirmation/title");

                String body = playListTable.messages.createMessageNew("general/dialogs/delete_file_confirmation/message");
                // The placeholder $1 in the localized text is replaced by the track's path, so a
                // text "Delete $1?" becomes "Delete /music/a.mp3?".
                body = body.replace("$1", u.getPath());
                                
                int response = MessageDialog.showFrameDialog(body, message,
                        0);

                // Only a dialog response of 0 goes on to delete; any other answer skips this row.
                if (response == 0) {
                    try {
                        u.getFile();
                        if (SystemPreferences.getInstance().isDeleteFilesToTrash()) {
                            deletionOk = playListTable.fileUtil.recycle(u.getFile());
                        } else {
                            deletionOk = u.getFile().delete();
                        }
                    } catch (IOException e) {
                        playListTable.logger.log(Level.WARNING, "", e);
                    }

                    // A false result from recycle or delete leads to a logged error and an error
                    // dialog that names the path.
                    if (!deletionOk) {
                        playListTable.logger.info("Delete file " + u.getPath() + " -> ERROR.");
                        
                        message = playListTable.messages.createMessageNew("general/dialogs/delete_file_error/title");
                        body = playListTable.messages.createMessageNew("general/dialogs/delete_file_error/message");
                        body = body.replace("$1", u.getPath());
                        
                        MessageDialog.showFrameMessage(body, message, 0);
                    } else {
                        playListTable.logger.info("Delete file " + u.getPath() + " -> OK.");
                        
                        // The table's player id is read before loadTrack. When it is 1, the track
                        // is removed from player 2's playlist view, otherwise from player 1's, so
                        // the view on the other deck is cleaned.
                        int activeDeck = playListTable.playListModel.getPlayerId();
                        playListTable.loadTrack(u, true, false);
                        
                        if (activeDeck == 1) {
                            DualSoundPlayer.getInstance().getPlayer2().getPlaylistPanel().getPlaylistView().removeItem(u);
                        } else {
                            DualSoundPlayer.getInstance().getPlayer1().getPlaylistPanel().getPlaylistView().removeItem(u);
                        }
                        
                        com.solvato.widgets.filearchive.FileArchive.getInstance().removeTrack(u);
                    }
                }
            }
            // The archive is refreshed once, after all rows, not after each deletion.
            com.solvato.widgets.filearchive.FileArchive.getInstance().refresh();

        } catch (Throwable throwable) {
            playListTable.logger.log(Level.WARNING, "", throwable);
        }
        return true;
    }

    /**
     * Triggered after the deletions have been done; refreshes the table and
     * the file archive.
     */
    @Override
    protected final void done() {
        // SwingWorker runs done() on the event thread after doInBackground, so the table and
        // archive panel are updated there.
        playListTable.refreshData();
        com.solvato.widgets.filearchive.FileArchivePanel.getInstance().refreshSelected(false, false, new Runnable[0]);
    }
}
