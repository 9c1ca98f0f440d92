package solvato;

import com.solvato.widgets.filearchive.FileArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;
import java.util.logging.Logger;

/**
 * Implements the N-Playlist.
 */
public class PlayerPlaylist extends PlaylistModel {

  /**
   * id of the player owning this playlist
   */
  private int playerId;

  private Logger logger = Logger.getLogger(this.getClass().getCanonicalName());

  private PlaylistDatabase storage;

  /**
   * a list of TrackEntry references
   */
  protected ArrayList tracks;

  /**
   * randomize track order
   */
  @Override
  public final void shuffle() {
    // Only the in-memory order changes; the database is not touched.
    Collections.shuffle(this.tracks);
  }

  @Override
  public final void reconnect() {
    this.storage.reconnect();
  }

  /**
   * @return The playerId value.
   */
  @Override
  public final int getPlayerId() {
    return this.playerId;
  }

  /**
   * @param playerIndex defines which player is associated with this playlist
   */
  public PlayerPlaylist(int playerIndex) {

    this.playerId = playerIndex;
    // Storage must exist before reloadTracks(), which reads from it.
    this.storage = new PlaylistDatabase(this);

    this.reloadTracks();
  }

  /**
   * rereads data from database
   */
  public void reloadTracks() {
    // Replaces the list wholesale, so unsaved in-memory changes are lost.
    this.tracks = this.storage.getFiles();
  }

  /**
   * Adds the files of the given directory to the file archive and the playlist storage.
   *
   * @return the result of adding the last file
   */
  @Override
  public boolean addFiles(File selectedDir, boolean recursive) {
    boolean success = false;
    boolean changed = false;
    ArrayList fl = null;

    fl = FileListing.listFiles2(selectedDir, recursive);

    // iterate over all file objects
    ListIterator li;
    for (li = fl.listIterator(); li.hasNext(); ) {
      File f = (File) li.next();

      // Directories in the listing are skipped.
      if (!f.isDirectory()) {
        TrackEntry te = new TrackEntry(f);

        boolean added = FileArchive.getInstance().addTrack(te);
        boolean stored = this.storage.addFile(te);
        // Holds only the last file's outcome. If file 1 is stored and file 2 fails, the result is
        // false yet observers are still notified. An empty listing returns false.
        success = added & stored;
        changed |= stored;
      }

    }

    // only request notification if something has changed
    if (changed) {
      if (fl != null) {
        this.logger.finest(" " + fl.size() + " added to playerN-playlist " + this.playerId);
      }
      // Observers are notified once per call, not once per file.
      this.setChanged();
      this.notifyObservers();
    }
    return success;
  }

  /**
   * Adds the track as last entry.
   *
   * @param tr track to be added.
   * @return true ...
   */
  @Override
  public final boolean add(TrackEntry tr) {
    int index = 0;
    boolean success = true;
    // Appends and stamps the track with its new index.
    success &= this.addTrack(tr);
    return success;
  }

  @Override
  public final void applyLevel(TrackEntry entry, float target) {
    System.out.println("clear it! old code");
  }

  /**
   * Offer.
   *
   * @param tr the trackentry
   * @return true ...
   */
  @Override
  public final boolean offer(TrackEntry tr) {
    // Same as add(): the track is appended at the end.
    return this.addTrack(tr);
  }

  /**
   * clears the content of the in-memory storage of the
   * playlist tracks. It does NOT clear the database.
   *
   * @return always true
   */
  public final boolean clearTracks() {
    // Guards against a list that was never loaded.
    if (this.tracks != null) {
      this.tracks.clear();
    }
    return true;
  }

  /**
   * clears the list of tracks.
   *
   * @return always true
   */
  @Override
  public final boolean clear() {
    // don't clear the database!
    return this.clearTracks();
  }

  /**
   * Only delete the database entries.
   *
   * @return the result of clearing the database
   */
  @Override
  public final boolean clearDatabase() {
    // Clears only the database and leaves the in-memory list intact, the mirror of clear().
    return this.storage.clear();
  }

  /**
   * returns true if the track list of this playlist contains the given TrackEntry
   *
   * @param tr the TrackEntry object we are asking for
   * @return true if the give TrackEntry object is part of the track list.
   */
  @Override
  public final boolean containsTrack(TrackEntry tr) {
    // Unlike containsItem, this has no null guard and throws if the list was never loaded.
    return this.tracks.contains(tr);
  }

  /**
   * Contains item?
   *
   * @param object the Track object to question
   * @return true if the list contains the item.
   */
  @Override
  public final boolean containsItem(Track object) {
    boolean containsItem = false;
    // A missing list or a null argument gives false instead of throwing.
    if (this.tracks != null && object != null) {
      return this.tracks.contains(object);
    }
    return containsItem;
  }

  /**
   * Add a track at a given position. If the index position is
   * -1, the track will be added at the end.
   *
   * @param tr    track to be added
   * @param index position to be added (-1 add at the end of list)
   */
  @Override
  public final void addTrackAt(TrackEntry tr, int index) {

    // -1 appends. Any other value must lie within 0..size, or ArrayList throws.
    if (index == -1) {
      this.addTrack(tr);
    }
    else {
      this.insertTrack(index, tr);
    }

  }

  /**
   * Inserts tracks at the given index position.
   *
   * @param entries the tracks
   * @param index   the indexposition
   */
  @Override
  public final void insertTracks(ArrayList entries, int index) {
    // Entries go in as given; their stored playlist indexes are not set here.
    if (index == -1) {
      this.tracks.addAll(entries);
    }
    else {
      this.tracks.addAll(index, entries);
    }
  }

  /**
   * @return an array list of TrackEntry objects
   */
  @Override
  public ArrayList getTracks() {
    return this.tracks;
  }

  /**
   * Calculates number of tracks.
   *
   * @return the number of item of this model.
   */
  @Override
  public final int countTracks() {
    return this.tracks.size();
  }

  /**
   * deletes the track from the playlist visually only!, not from the storage!
   *
   * @param tr the TrackEntry object to be deleted
   * @return true if such a track really was deleted. If the track did not exist, we return false.
   */
  public final boolean removeTrack(TrackEntry tr) {
    // Removes only the first equal entry; storage is untouched.
    boolean successfullyRemoved = this.tracks.remove(tr);
    return successfullyRemoved;
  }

  /**
   * Remove item.
   *
   * @param object the track to remove
   * @return true, if successfully removed
   */
  @Override
  public final boolean removeItem(Track object) {
    return this.tracks.remove(object);
  }

  /**
   * delete the track from the playlist visually only!, not from the storage!
   *
   * @param tr the TrackEntry object to be deleted
   */
  @Override
  public final void deleteTrack(TrackEntry tr) {
    this.tracks.remove(tr);
  }

  /**
   * Removes all of tracks
   *
   * @param entries the tracks to remove
   * @return success
   */
  @Override
  public final boolean removeAllTracks(ArrayList entries) {
    // Removes every occurrence and returns true if anything was removed.
    return this.tracks.removeAll(entries);
  }

  /**
   * @param entries the tracks to remove
   * @return The success value.
   */
  public final boolean removeTracks(TrackEntry[] entries) {
    // The remove call always runs, so every entry is tried. One missing entry makes the result
    // false while the others are still removed.
    boolean success = true;

    for (TrackEntry track : entries) {
      success &= this.tracks.remove(track);
    }
    return success;
  }

  /**
   * saves the playlist to a file
   *
   * @param playlistFile a file object where the playlist should be written to
   */
  @Override
  public final void savePlaylist(File playlistFile) {
    PlaylistIO pio = new PlaylistIO();
    // Writes the current in-memory order, not the database order.
    pio.writePlaylist(this.getTracks(), playlistFile, 0);
  }

  /**
   * Appends the track and stores its list index in it.
   *
   * @param tr the track to add
   * @return true ..
   */
  private boolean addTrack(TrackEntry tr) {
    boolean success = this.tracks.add(tr);
    if (success) {
      // The index is the position after appending, so the third track gets 2.
      tr.setPlaylistIndex(this.tracks.size() - 1);
    }
    return success;
  }

  /**
   * Inserts the track at the given index and stores the index in it.
   *
   * @param index the position to insert at
   * @param tr    the track to insert
   */
  private void insertTrack(int index, TrackEntry tr) {
    // Tracks after the insert point shift in the list, but their stored indexes are not changed
    // here.
    tr.setPlaylistIndex(index);
    this.tracks.add(index, tr);
  }

  /**
   * Moves track from indexFrom to indexTo.
   *
   * @param indexFrom the index position from
   * @param indexTo   the index position to, if -1 add to end
   * @return success of move
   */
  @Override
  public final boolean moveTrack(int indexFrom, int indexTo) {
    // ArrayList throws on a bad indexFrom rather than returning null. indexTo counts in the
    // shortened list: moving 0 to 2 in [A,B,C] gives [B,C,A].
    TrackEntry track = (TrackEntry) this.tracks.remove(indexFrom);
    if (track == null) {
      return false;
    }

    if (indexTo == -1) {
      this.addTrack(track);
    }
    else {
      this.insertTrack(indexTo, track);
    }

    return true;
  }

  /**
   * Rebuilds the storage, writing every track with its list position as gain value.
   */
  @Override
  public final void rebuildStorage() {
    // The database is emptied first and then rewritten in list order.
    this.storage.clear();

    int gain = 0;

    for (TrackEntry track : (ArrayList<TrackEntry>) this.tracks) {
      // The gain field carries the position: three tracks get 0, 1 and 2.
      track.setGain(gain);

      this.storage.addFile(track);
      gain++;
    }

  }
}
