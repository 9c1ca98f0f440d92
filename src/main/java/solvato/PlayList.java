/*
 * A per-player playlist backed by a PlaylistDatabase. Adds, moves, removes and listings are passed
 * to the database, and some successful changes notify observers through setChanged and
 * notifyObservers. Folder imports also register each track with the shared FileArchive. Order is
 * kept as a float position stored on the track with setGain; it is placed after the current
 * maximum or asked of the database for a point between positions.
 */
package solvato;

import com.solvato.widgets.filearchive.FileArchive;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * <p>
 * Implementation of a playlist structure
 * </p>
 *
 */
public final class PlayList extends PlaylistBase {
	private Logger logger = Logger.getLogger(this.getClass()
			.getCanonicalName());
	private PlaylistDatabase database;
	private int playerId;

	public PlayList(int playerId) {
		this.playerId = playerId;
		// The database is given this playlist when it is created; refresh only reconnects this
		// same database.
		database = new PlaylistDatabase(this);
	}

	@Override
	public final void refresh() {
		database.reconnect();
	}

	@Override
	public final int getPlayerId() {
		return playerId;
	}

	@Override
	public final boolean addSource(Track track) {
		return database.containsFileById(track);
	}

	@Override
	public final void insertTrack(TrackEntry track, int index) {
	}

	@Override
	public final void insertTracks(ArrayList tracks, int index) {
	}

	@Override
	public final void close() {
	}

	private boolean addToDatabase(TrackEntry track) {
		return database.addFile(track);
	}

	@Override
	public final boolean addFiles(File file, boolean recursive) {
		boolean trackAdded = false;
		// Directories in this listing are skipped below.
		ArrayList files = FileListing.listFiles2(file, recursive);
		for (int i = 0, n = files.size(); i < n; i++) {
			file = (File) files.get(i);
			if (!file.isDirectory()) {
				TrackEntry track = new TrackEntry(file);
				boolean archive = FileArchive.getInstance().addTrack(track);
				// The non-short-circuit & runs the database insert even when the archive rejects
				// the track, but the track counts only when both succeed. The |= keeps the result
				// true once any track has been added.
				trackAdded |= archive & this.addToDatabase(track);
			}
		}
		// Observers are told once per import, not once per file.
		if (trackAdded) {
			if (files != null)
				logger.finest(" " + files.size() + " added to playerN-playlist "
						+ this.playerId);
			setChanged();
			notifyObservers();
		}
		return trackAdded;
	}

	/**
	 * Add a track in the playlist.
	 *
	 * @param track TrackEntry object
	 * @return false if the operation fails
	 */
	@Override
	public final boolean addTrack(TrackEntry track) {
		boolean status = addToDatabase(track);
		if (status) {
			logger.finest("File " + track + " added to db.");
			setChanged();
			notifyObservers();
		}
		return status;
	}

	@Override
	public final void addTrackWithWeight(TrackEntry track, float position) {
		// The computed position is stored on the track with setGain before the insert. Observers
		// are not notified here.
		track.setGain(database.getPositionBetween(position));
		database.addFile(track);
	}

	public final void addTrackWeightedAt(TrackEntry track, float position,
			int mode) {
		database.moveFileToPosition(track, position, mode);
	}

	@Override
	public final boolean addTrackLast(TrackEntry track) {
		// Places the track after the current last position; a maximum of 7 gives 8. Observers are
		// not notified.
		float posStart = database.getMaxPosition() + 1f;
		track.setGain(posStart);
		boolean status = database.addFile(track);
		if (status)
			logger.finest("File " + track + " added to db.");
		return status;
	}

	public final void moveTrack(TrackEntry track, int mode) {
		database.moveFileToEnd(track, mode);
	}

	@Override
	public final boolean flush() {
		return this.flushToDatabase();
	}


	@Override
	public final void reset() {
	}

	@Override
	public final void onTrackRemoved(TrackEntry track) {
	}

	@Override
	public final boolean flushToDatabase() {
		// Clears every entry; observers are told only if the clear reports success.
		boolean status = database.clear();
		if (status) {
			setChanged();
			notifyObservers();
		}
		return status;
	}

	@Override
	public final boolean addTracks(ArrayList tracks) {
		return false;
	}

	@Override
	public final boolean canMove(int index1, int index2) {
		return false;
	}

	/**
	 * Delete a track from db.
	 *
	 * @param track TrackEntry object
	 * @return false if operation fails
	 */
	@Override
	public final boolean deleteTrack(TrackEntry track) {
		// Unlike removeTrack, this does not notify observers.
		return database.removeFile(track);
	}

	/**
	 * Get the list of file as ArrayList
	 */
	@Override
	public final ArrayList getTracks() {
		return database.getFiles();
	}

	/**
	 * Return the total number of files in the playlist
	 *
	 */
	@Override
	public final int size() {
		return database.getFileCount();
	}

	/**
	 * Remove the specified file from the playlist
	 *
	 * @param track TrackEntry object
	 */
	public final boolean removeTrack(TrackEntry track) {
		boolean result = database.removeFile(track);
		if (result) {
			setChanged();
			notifyObservers();
		}
		return (result);
	}

	@Override
	public final boolean removeSource(Track track) {
		boolean status = database.removeFileById(track);
		if (status) {
			setChanged();
			notifyObservers();
		}
		return status;
	}

	public final boolean removeTracks(TrackEntry[] tracks) {
		boolean result = false;
		for (int i = 0; i < tracks.length; i++) {
			// |= does not short-circuit, so every track is tried even after a failure; observers
			// are told once if at least one track was removed.
			result |= database.removeFile(tracks[i]);
		}
		if (result) {
			setChanged();
			notifyObservers();
		}
		return (result);
	}

	/**
	 * Save the files in playlist to a file.
	 *
	 * @param file Output file
	 */
	@Override
	public final void exportPlaylist(File file) {
		// Writes the database's current files, with 0 as the third argument.
		new PlaylistIO().writePlaylist(this.database.getFiles(), file, 0);
	}
}
