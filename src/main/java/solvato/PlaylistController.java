/*
 * Panel controller that saves the playlist as an M3U file and picks or loads tracks from the
 * mixer's playlist table. Both getNextTrack and loadTrack reach the table through
 * getTableForFrame, so the mixer field must be set before either is called. The worker that does
 * the loading comes back from the mixer.
 */
package solvato;

import com.solvato.main.view.LastSaveFileChooser;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import org.jdesktop.swingworker.SwingWorker;

public final class PlaylistController extends SizedPanel implements ActionListener {

	/**
	 * Catch actions of the control buttons
	 */
	public final void actionPerformed(final ActionEvent e) {
		final String actionCommand;
		// Only the save button's command is handled; other commands are ignored.
		if ((actionCommand = e.getActionCommand()).equals("soundplayer,playlist,b_save")) {
			// Save button
			final LastSaveFileChooser filChoice;
			(filChoice = LastSaveFileChooser.getInstance(SystemPreferences.getInstance().getLastSaveDirectory())).setFileSelectionMode(JFileChooser.FILES_ONLY);
			final File selFile;
			// When the chooser returns no file, nothing is saved or remembered.
			if ((selFile = filChoice.chooseDefaultFile()) != null)
				try {
					// The directory is stored before writing, so it is kept even if the write
					// fails; an IOException is only logged.
					SystemPreferences.getInstance().setLastSaveDirectory(selFile);
					this.playlist.writeM3u(selFile);
				} catch (final IOException ex) {
					Logger.getLogger(this.getClass().getName()).log(Level.WARNING,
							"Error while saving playlist (m3u)", ex);
				}
		}
	}

	private MergedPlaylist playlist;

	SoundPlayerPanel mixer;

	private AbstractTrackTable getTableForFrame(SoundPlayerPanel frame) {
		return frame.getPlaylistPanel().getPlaylistController();
	}

	public final TrackEntry getNextTrack(final boolean forward) {
		//Welcher Frame spielt denn gerade?
		final TrackEntry curTrackPf1 = mixer.getCurrentTrack();
		final int pf1Row = getTableForFrame(mixer).indexOfTrack(curTrackPf1);
		final TrackEntry curTrackPf2 = mixer.getCurrentTrack();
		final int pf2Row = getTableForFrame(mixer).indexOfTrack(curTrackPf2);
		// Continue from the higher of both rows
		final int nextRow;
		// Ties fall to the else branch and continue from pf1Row.
		if (pf2Row > pf1Row) {
			System.out.println("pf2Row = " + pf2Row);
			nextRow = getTableForFrame(mixer).nextRowIndex(pf2Row, forward, false);
		} else {
			System.out.println("pf1Row = " + pf1Row);
			nextRow = getTableForFrame(mixer).nextRowIndex(pf1Row, forward, false);
		}
		System.out.println("nextRow = " + nextRow);
		return getTableForFrame(mixer).getTrackAt(nextRow);
	}

	@Override
	public final int getRowIndex() {
		return 0;
	}

	/**
	 * Load an audio stream from the playlist into the player
	 *
	 * @param rowViewIndex
	 *            Index of the track (respecting the actual sorting)
	 */
	public final SwingWorker loadTrack(final int rowViewIndex) {
		final AbstractTrackTable resultTable;
		//Welches File?
		TrackEntry paf;
		// An index below zero or past the last view row yields no track, so no worker is started
		// and null is returned.
		if (rowViewIndex < 0
				|| rowViewIndex >= (resultTable = getTableForFrame(mixer)).getRowCount()) {
			paf = null;
		} else {
			System.out.println("getRowCount() = " + resultTable.getRowCount());
			System.out.println("rowViewIndex = " + rowViewIndex);
			//Model sortierung ermitteln
			final int modelIndex = resultTable.convertRowIndexToModel(rowViewIndex);
			System.out.println("modelIndex = " + modelIndex);
			paf = ((PlaylistTableModel2) resultTable.getModel()).getTrackAt(modelIndex);
		}
		System.out.println("paf = " + paf);
		if (paf != null) {
			final SwingWorker swingWorker;
			// No property change listeners are registered here; the caller gets the worker to
			// observe it.
			swingWorker = mixer.startLoadWorker(paf, new PropertyChangeListener[] {});
			return swingWorker;
		} else
			return null;
	}

	@Override
	public final void setVisible(final boolean pf) {
		// Only logs the flag; super is not called, so the panel's visibility is not changed here.
		System.out.println("#### set vis " + pf);
	}

	@Override
	public final void updateUI() {
		super.updateUI();
	}

}
