package solvato;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

/**
 * Base class of the track tables
 */
public abstract class AbstractTrackTable extends LocaleSettings
	implements PlayerListener {
	
	/** The current track */
	private TrackEntry currentTrack;
	
	/** The logger */
	protected Logger logger = Logger.getLogger(getClass().getName());
	
	/** Provides the current track
	 * 
	 * @return The currently playing track, or <code>null</code> if there is none.
	 */
	public final TrackEntry getCurrentTrack() {
		return currentTrack;
	}
	
	
	/** Provides the index of the current track.
	 *  @return The index of the current track, or -1 if there
	 *  is no current track. */
	public final int getCurrentTrackIndex() {
		// Without a current track this returns -1 and indexOfTrack is never called.
		if (currentTrack==null) return -1;
		return indexOfTrack(currentTrack);
	}
	
	
	/**
	 * Only event types 0 and 13 change the current track; every other type is ignored. Both
	 * branches repaint so the current-track display follows the change.
	 */
	public void playerStateChanged(PlayerEvent evt) {
		
			// event type 0: forget the current track
			if (evt.getEventType()==0) {
				currentTrack = null;
				repaint();
				
			} else if (evt.getEventType()==13) {
				// event type 13: take the track of the event as current track
				currentTrack = evt.getTrack();
				repaint();
			}
	}
	
	
	// AbstractTrackTable abstract methods
	// =======================================

	public abstract void loadFile(File file, boolean f);

	
	
	/**
	 * Applies a gain level to the supplied <code>Track</code>.
	 * 
	 * @param track The <code>Track</code> instance to apply the gain to
	 * @param gain The gain
	 */
	public abstract void applyLevel(Track track, float gain);
	
	
	/** Adds an entry at a certain place in the list */
	public abstract void addTrackAt(TrackEntry entry, int rowIdx);
	
	
	/**
	 * Adds a track.
	 */
	public abstract void addItem(Track track);
	
	
	public abstract void addTrack(TrackEntry entry);

	public abstract void deleteFilesFromDisk();
	
	public abstract void analyzeSelectedTracks();
	
	
	public abstract void processSelectedTracks();

	public abstract void focusTable();
	
	
	/** Removes a track from the list */
	public abstract void removeItem(Track track);
	
	
	/** Returns a track definition from a position in the list
	 * @param pos The position in the list
	 * @return The <code>TrackEntry</code> at this position
	 */
	public abstract TrackEntry getTrackAt(int pos);

	public abstract TableMouseHandler getMouseHandler();

	public abstract int indexOfTrack(TrackEntry track);

	/**
	* Retrieves the track next to a position.
	* @param previous true: return the previous track; false: return the next
	* track
	*/
	public abstract TrackEntry getAdjacentTrack(boolean previous, boolean offline);

	public abstract PlaylistPanel getPlaylistPanel();
	
	public abstract int getSelectedCount();

	public abstract TrackEntry getAdjacentTrack(boolean ace_mode);
	
	public abstract TrackEntry getFirstTrack();

	/**
	 * 
	 * @return An array containing the currently selected tracks.
	 */
	public abstract TrackEntry[] getSelectedTracks();
	
	public abstract ArrayList getTracks();

	public abstract SoundPlayerPanel getTableModel();

	/**
	 * @return The <code>PlaylistTableModel2</code> of this table.
	 * @see #getTableModel2()
	 */
	public abstract PlaylistTableModel2 getTrackModel();
	
	public abstract int rowOfTrack(TrackEntry track);
	
	/**
	 * Selects a track
	 * @param track The track to select
	 * @param setPosition Should the player move to this position too?
	 */
	public abstract void loadTrack(TrackEntry track, boolean setPosition, boolean stop);
	
	public abstract void loadSelectedTracks(boolean bool1, boolean bool2);
	
	public abstract void setPlaying(boolean isPlayingState);
	
	public abstract void selectLastRow();
	
	/**
	 * Notifies the track model that its data has changed
	 */
	public final void refreshData() {
		getSelectedRow();
		getTrackModel().fireTableDataChanged();
	}
	
	public abstract void moveSelectedTracksDown();
	
	public abstract void moveSelectedTracksUp();
	
	public abstract int getPlayerIndex();
	
	public abstract void loadAllTracks(boolean titleOrFNfromList, boolean offline);
	
	
	public abstract void insertTracks(ArrayList list, int placeAfterThisTrackIndex);

	
	/**
	 * Returns the track model by default.
	 */
	@Override
	public AbstractTableModel getTableModel2() {
		// Subclasses may override this to expose a different model; by default it is the same
		// model as getTrackModel().
		return getTrackModel();
	}

	/**
	 * The row after the given one; past the last row the first (wrap), the last (stay) or -1.
	 */
	public final int nextRowIndex(int row, boolean wrap, boolean stay) {
		// Example with 5 rows: row 4 gives 0 with wrap, 4 with stay and -1 otherwise. Wrap wins
		// over stay. With no rows, wrap gives 0 and stay alone gives -1.
		int next = row + 1;
		if (next >= getRowCount()) {
			return wrap ? 0 : (stay ? getRowCount() - 1 : -1);
		}
		return next;
	}

	/**
	 * The row before the given one; before the first row the last (wrap) or the first.
	 */
	public final int previousRowIndex(int row, boolean wrap) {
		// Example with 5 rows: row 0 gives 4 with wrap and 0 without. Rows beyond the last are
		// returned unchanged minus one, not clamped.
		int previous = row - 1;
		if (previous < 0) {
			return wrap ? getRowCount() - 1 : 0;
		}
		return previous;
	}
}
