/*
 * Runs the CD metadata lookup for an OpenCdDialog off the event thread. It shows a wait cursor,
 * reads the CD tags when the disc ID is non-empty, and refreshes the track list and disc info.
 * done() restores the normal cursor on the event thread.
 */
package solvato;

import com.solvato.widgets.filearchive.MetadataManager;

import java.awt.Cursor;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Runs the CDDB query in the background.
 */
final class CddbQueryWorker extends SwingWorker {
	private OpenCdDialog cddbPanel;

	CddbQueryWorker(OpenCdDialog dlg) {
		super();
		cddbPanel = dlg;
	}

	protected final Object doInBackground() {
		cddbPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// With an empty disc ID the lookup is skipped, but the track list and disc info are still
		// refreshed.
		if (!cddbPanel.discInfo.getDiscId().equals("")) {
			MetadataManager.getInstance().readCDTags(cddbPanel.discInfo);
		}
		OpenCdDialog.refreshTrackList(cddbPanel);
		OpenCdDialog.showDiscInfo(cddbPanel);
		return "CDDB Query";
	}

	/**
	 * Executed in event dispatching thread
	 */
	@Override
	protected final void done() {
		cddbPanel.setCursor(Cursor.getDefaultCursor());
	}
}
