package solvato;

import com.bley.profiling.ProfilerX;
import com.solvato.main.view.MainWindow2;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.MetadataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A SwingWorker thread that opens files and reads tag information.<br>
 * 
 */
public final class Id3TagReader extends SwingWorker {

	/**
	 * The tracks to scan
	 */
	private ArrayList tracks;

	/**
	 * The progress dialog
	 */
	private ReloadTagsDialog progressDialog;

	/**
	 * The number of the tracks to analyze
	 */
	private int trackCount;

	/**
	 * Logger
	 */
	private Logger logger = Logger.getLogger(this.getClass().getName());

	/**
	 * Creates a new instance
	 * 
	 * @param tracks ArrayList the tracks to refresh
	 */
	public Id3TagReader(ArrayList tracks) {
		super();
		this.tracks = tracks;
		// Count the tracks, if any
		if (tracks != null) {
			this.trackCount = this.tracks.size();
		}
		// Setup a progress dialog
		this.progressDialog = new ReloadTagsDialog(MainWindow2.getInstance(),
			this.trackCount);
	}

	/**
	 * Executes the task in the background
	 * 
	 * @return Object
	 */
	@Override
	protected final Object doInBackground() {
		this.logger.info("Reading " + this.trackCount + " ID3-Tags...");
		ProfilerX profiler = new ProfilerX(true);
		profiler.start();
		// Show the dialog
		this.progressDialog.setVisible(true);
		FileArchive archive = FileArchive.getInstance();
		int current = 1;
		for (Track track : (ArrayList<Track>) this.tracks) {
			// check if user has requested cancel
			if ((this.progressDialog.isCancelled() || this.isCancelled())) {
				break;
			}
			// Update progress/current file
			this.publish(0, track);
			// Ask the metadata manager to scan the file
			MetadataManager.getInstance().loadTags(track);
			// Add the file to the local filearchive
			archive.addTrack(track);
			// Add the file to the UI
			FileArchivePanel.getInstance().getFileTable().addTrack(track);
			// Notify progress
			this.publish(1, current);
			// Count track number
			current++;
		}
		// Completed
		this.firePropertyChange("task_done", false, true);
		return true;
	}

	/**
	 * Hands each published control and its value on to process(Object...), on the event thread.
	 * 
	 * @param chunks List
	 */
	@Override
	protected final void process(List chunks) {
		for (int i = 0; i < chunks.size(); i += 2) {
			this.process(chunks.get(i), chunks.get(i + 1));
		}
	}

	/**
	 * Callback
	 * 
	 * @param chunks Object[]
	 */
	protected final void process(Object... chunks) {
		int control = ((Integer) chunks[0]).intValue();
		if (control == 0) {
			this.progressDialog.updateCurrentFile((Track) chunks[1]);
		} else {
			this.progressDialog
				.setProgress(((Integer) chunks[1]).intValue());
		}
	}

}
