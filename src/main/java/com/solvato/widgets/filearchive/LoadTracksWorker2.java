/*
 * Background task that takes the tracks of the group selected in the archive tree, shuffles them
 * and deals them alternately into the playlists of the two decks. doInBackground picks the track
 * source by item type, records each playlist's row count before adding, and returns TRUE only when
 * it has dealt the tracks. done() then runs on the Swing thread, starts loading the first track on
 * a deck whose playlist was empty before, and refreshes both playlists.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.main.view.MainWindow2;

import solvato.AbstractTrackTable;
import solvato.ArchiveItem;
import solvato.SessionManager;
import solvato.SoundPlayerPanel;
import solvato.Track;
import solvato.TimestampedItem;

final class LoadTracksWorker2 extends SwingWorker<Object, Object> {
    private SoundPlayerPanel leftDeck;
    private SoundPlayerPanel rightDeck;

    // track tables of the left/right player
    private AbstractTrackTable leftModel;
    private AbstractTrackTable rightModel;

    /**
     * -1 until doInBackground records the counts; done() acts only on 0, so -1 loads nothing.
     */
    private int leftRowCount = -1;
    private int rightRowCount = -1;
    private FileArchiveContextMenu owner;

    LoadTracksWorker2(FileArchiveContextMenu owner) {
        super();
        this.owner = owner;
    }

    // -------------------------------------------------------------------------
    // Load files as background task in own thread
    // -------------------------------------------------------------------------
    @SuppressWarnings("unchecked")
    @Override
	protected final Object doInBackground() {

        leftDeck = MainWindow2.getInstance().getSkinnedArea().getPlayer1();
        rightDeck = MainWindow2.getInstance().getSkinnedArea().getPlayer2();

        ArrayList paths;
        ArchiveItem item;
        // With no selected group the task returns FALSE, and done() returns early.
        if ((item = owner.tree.getSelectedGroup()) == null) {

            return Boolean.FALSE;
        }
        if (item instanceof TimestampedItem) {
            TimestampedItem ti = (TimestampedItem) item;
            // Timestamped items get their paths from the session manager by id.
            paths = SessionManager.getInstance().getFilePaths(ti.getId(), true, false);
        } else {
            // Id "2" selects the archive-wide list of all tracks, and any other group loads its
            // own tracks.
            if (item.getId().equals("2")) {
                paths = FileArchive.getInstance().getAllTracks();
            } else {
                paths = FileArchive.getInstance().getTracks(item, true);
            }
        }

        if (paths == null) {

            return Boolean.FALSE;
        }
        // Remember the row counts of both playlists before adding
        leftModel = leftDeck.getPlaylistPanel().getPlaylistController();
        rightModel = rightDeck.getPlaylistPanel().getPlaylistController();
        leftRowCount = leftModel.getTrackModel().getRowCount();
        rightRowCount = rightModel.getTrackModel().getRowCount();

        Collections.shuffle(paths);

        // Distribute the shuffled tracks alternately to both playlists
        int listsize = paths.size();
        // Even indices go left and odd indices go right, so with 5 tracks the left list gets 0, 2
        // and 4 and the right list gets 1 and 3. Each element must be a Track or the cast throws.
        for (int i = 0; i < listsize; i++) {
            if (i % 2 == 0) {
                leftModel.addItem((Track) paths.get(i));
            } else {
                rightModel.addItem((Track) paths.get(i));
            }
        }
        return Boolean.TRUE;
    }

    // -------------------------------------------------------------------------
    // done() (Swing-Exklusiv)
    // -------------------------------------------------------------------------
    @Override
	protected final void done() {
        try {
            // A FALSE result returns before either deck is touched.
            Boolean ok = (Boolean) get();
            if (!ok.booleanValue()) {
                return;
            }
        } catch (InterruptedException ex) {
            owner.logger.log(Level.WARNING, "", ex);
        } catch (ExecutionException ex) {
            owner.logger.log(Level.WARNING, "", ex);
        }

        // set to first entry for left and/or right player
        if (leftRowCount == 0) {
            leftDeck.startLoadWorker(leftModel.getTrackAt(0));
        }
        if (rightRowCount == 0) {
            rightDeck.startLoadWorker(rightModel.getTrackAt(0));
        }
        // refresh rows
        leftModel.refreshData();
        rightModel.refreshData();
    }
}
