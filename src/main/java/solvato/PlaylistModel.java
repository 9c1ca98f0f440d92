package solvato;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;

/**
 * The list of tracks of a deck (or of the merged waitlist), kept in the playlist table of the
 * file archive's database; observed by the playlist tables.
 */
public abstract class PlaylistModel extends Observable {

    public abstract void shuffle();

    public abstract void reconnect();

    public abstract int getPlayerId();

    /** rereads the tracks from the database */
    public abstract void reloadTracks();

    public abstract boolean addFiles(File selectedDir, boolean recursive);

    public abstract boolean add(TrackEntry track);

    public abstract void applyLevel(TrackEntry entry, float target);

    public abstract boolean offer(TrackEntry track);

    public abstract boolean clear();

    public abstract boolean clearDatabase();

    public abstract boolean containsTrack(TrackEntry track);

    public abstract boolean containsItem(Track track);

    public abstract void addTrackAt(TrackEntry track, int index);

    public abstract void insertTracks(ArrayList entries, int index);

    public abstract ArrayList getTracks();

    public abstract int countTracks();

    public abstract boolean removeItem(Track track);

    public abstract void deleteTrack(TrackEntry track);

    public abstract boolean removeAllTracks(ArrayList entries);

    public abstract void savePlaylist(File playlistFile);

    public abstract boolean moveTrack(int indexFrom, int indexTo);

    public abstract void rebuildStorage();

    /** the name of the playlist in messages */
    public String getPlaylistName() {
        return "Player " + getPlayerId();
    }

    /** saves the playlist as an .m3u file */
    public void writeM3u(File file) throws IOException {
        if (file.exists() && !file.canWrite()) {
            throw new IOException("Can't write " + file);
        }
        savePlaylist(file);
    }
}
