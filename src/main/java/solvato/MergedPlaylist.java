package solvato;

import com.solvato.widgets.filearchive.FileArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * A playlist that holds the playlists of both players interleaved.
 * It can be used for re-ordering tracks in both playlists.
 */
public final class MergedPlaylist extends PlayerPlaylist {
    
    private PlaylistModel playlistA;
    private PlaylistModel playlistB;

    private Logger logger;

    /**
     * Creates a new playlist.
     *
     * @param deckID       the deck id
     * @param soundPlayer  the sound player, may be null
     */
    public MergedPlaylist(final int deckID, final DualSoundPlayer soundPlayer) {
        // The merged view uses playlist id 3; the playlists created below use ids 1 and 2.
        super(3);
        this.logger = Logger.getLogger(getClass().getName());

        // Without a sound player, two new playlists with ids 1 and 2 are used instead of the
        // players' views.
        if (soundPlayer == null) {
            this.playlistA = new PlayerPlaylist(1);
            this.playlistB = new PlayerPlaylist(2);
        } else {
            this.playlistA = soundPlayer.getPlayer1().getPlaylistPanel().getPlaylistView();
            this.playlistB = soundPlayer.getPlayer2().getPlaylistPanel().getPlaylistView();
        }

        this.reloadTracks();
    }

    /**
     * Recalculates the playlist (re-creates it ;-).
     */
    @Override
    public final void reloadTracks() {        

        // Returns without changes until both source playlists exist.
        if ((this.playlistA == null) || (this.playlistB == null)) {
            return;
        }

        final int counterA = this.playlistA.countTracks();
        final int counterB = this.playlistB.countTracks();
        final int counterTotal = counterA + counterB;

        final ArrayList playlistTmp = new ArrayList(counterTotal);

        // get all items from the playlist
        final ArrayList itemsA = this.playlistA.getTracks();
        final ArrayList itemsB = this.playlistB.getTracks();

        // add the items
        int indexA = 0;
        int indexB = 0;

        boolean lastOne = true;
        // Interleaves starting with A; once one side runs out the rest of the other follows.
        // Example: A = a1 a2 a3, B = b1 gives a1 b1 a2 a3.
        for (int n = 0; n < counterTotal; n++) {
            TrackEntry track = null;
            if (lastOne && (indexA < counterA)) {
                track = (TrackEntry) itemsA.get(indexA);
                indexA++;
                if (indexB < counterB) {
                    lastOne = false;
                } 
            } else {
                if (indexB < counterB) {
                    track = (TrackEntry) itemsB.get(indexB);
                    indexB++;
                    if (indexA < counterA) {
                        lastOne = true;
                    }
                }
            }
            // A null track is logged and skipped rather than added, so the merged list never holds
            // nulls.
            if (track != null) {
                playlistTmp.add(track); // add this item to the playlist             
            } else {
                this.logger.warning("Error while catching tracks from playlists...");
            }
        }

        // set the new tracklist
        this.clearTracks();
        // The merged entries replace the previous contents; the list is created here if it is
        // still null.
        if (this.tracks == null) {
            this.tracks = new ArrayList(playlistTmp.size());
        }

        for (final Iterator it = playlistTmp.iterator(); it.hasNext();) {
            this.tracks.add((TrackEntry) it.next());
        }
    }

    /**
     * Adds a file-list to the model and adds the files
     * according to the order and addmode (replace, append) to the playlist.
     * 
     * @param selectedDirectory          the file-list to be added. can be a
     *                       single file or a directory
     * @param replacePlaylistEntries     defines if the playlist should
     *                                   be deleted and replaced with file-list
     */
    @Override
    public final boolean addFiles(final File selectedDirectory,
        final boolean replacePlaylistEntries
    ) {
        boolean success = false;

        // get all files to a list. format will be filtered by the filter
        final ArrayList files = FileListing.listFiles2(selectedDirectory,
            replacePlaylistEntries);

        // navigate through all items found
        File currentFile = null; // current processed file
        TrackEntry trackEntry = null;
        for (final ListIterator it = files.listIterator(); it.hasNext();) {
            currentFile = (File) it.next();
            // skip directories
            if (!currentFile.isDirectory())
            {
                // create new track data
                trackEntry = new TrackEntry(currentFile);
                // add to the file archive
                boolean added = FileArchive.getInstance().addTrack(trackEntry);
                // &= still calls add() when the archive rejected the track, so the playlist
                // receives it anyway.
                added &= add(trackEntry);
                success |= added;
            }
        }
        // Observers are notified once per call, and only when at least one file was added to both
        // the archive and this playlist.
        if (success) {
            if (files != null) {
                this.logger.finest(" " + files.size() + " added to playerN-playlist " +
                getPlaylistName());
            }
            setChanged();
            notifyObservers();
        }

        return success;
    }

    /**
     * Rebalancing playlist items.
     * 
     * The items of the new merged-tracklist will be added
     * alternately to the playlist-models of both players.
     * So after reordering by drag and drop the items should be
     * balanced on both players to play them safely.
     */
    public final void rebalance() {
        // Both player playlists are rebuilt from the merged order: positions 0, 2, 4 go to A and
        // 1, 3 to B, so five tracks give A three and B two. tracks must not be null here.
        this.playlistA.clear();
        this.playlistB.clear();

        // index counter of the currently processed track of the tracks-source-list
        int counterTotal = 0;

        // index counters for A and B tracks in the new tracks-list
        int counterA = 0;
        int counterB = 0;

        // navigate all tracks in the source list
        for (Iterator it = this.tracks.iterator(); it.hasNext();) {
            TrackEntry track = (TrackEntry) it.next();
            // add every second (alternately) track to playlist A and track B
            if ((counterTotal % 2) == 0) {
                // Each track's index is its position in its new player playlist, counted from 0
                // separately for A and B.
                track.setPlaylistIndex(counterA);
                track.setGain((float) counterA++);
                this.playlistA.add(track); // add this item to the right playlist
            } else {
                track.setPlaylistIndex(counterB);
                track.setGain((float) counterB++);
                this.playlistB.add(track); // add this item to the right playlist
            }

            counterTotal++;
        }
    }

    /**
     * Gets the main tracks-list of the playlist-model.
     *
     * @return an arraylist with all tracks in this playlist
     */
    @Override
    public final ArrayList getTracks() {
        // Returns the live list, not a copy, so callers' changes affect this playlist.
        return tracks;
    }
}
