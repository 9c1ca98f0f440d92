package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.profiling.ProfilerX;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileArchivePanel;
import com.solvato.widgets.filearchive.MetadataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

/**
 * A worker class for calculating bpm in background threads.
 */
public final class BpmCalculatorWorker
	  extends SwingWorker
{
	private Logger log = Logger.getLogger(this.getClass().getName());
	private ArrayList tracks;
	private ProgressDialog progressDialog;
	private int trackCount;

	public BpmCalculatorWorker(ArrayList tracks)
	{
		this.tracks = tracks;
		trackCount = 0;
		if (tracks != null) trackCount = tracks.size();
		progressDialog = new ProgressDialog( com.solvato.main.view.MainWindow2.getInstance(), trackCount);
		addPropertyChangeListener(progressDialog);
	}

	/**
	* 	Executes the task.
	*
	*	Is invoked if the {@link SwingWorker#execute} method is called.
	*/
	@Override
	protected final Object doInBackground()
	{
		boolean result = true;
		log.info("Calculating BPM...");
		ProfilerX profiler = new ProfilerX(true);
		profiler.start();
		progressDialog.setVisible(true);

		Track track;
		double bpm, correctedBPM;
		int i = 1;

		boolean demoVersion = NativePlayer.isProfessionalDemo();
		for (Iterator iter = tracks.iterator(); iter.hasNext();)
		{
			track = (Track)iter.next();
			if (demoVersion && i > 20)
			{
				final String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='bpm_cal_limitation']/title");
				final String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='bpm_calculator_limitation']/message");
				MessageDialog.showWideDialog(com.solvato.main.view.MainWindow2.getInstance(), 360, message, title);
				process(1, trackCount);
				this.firePropertyChange("task_done", false, true);
				return "done";
			} // end of if ()
			publish(0, track);
			bpm = track.getBpm();

			if (bpm == 0 || !SystemPreferences.getInstance().mixer_isBPMCalculationSkipAnalysedTracks())
			{
				bpm = NativePlayer.calcBpm(track.getPath(), progressDialog.getProgressHandle(), progressDialog.getCancelHandle());
				if (progressDialog.isCancelPressed() || isCancelled())
				{
					this.firePropertyChange("task_done", false, true);
					break;
				}

				switch (SystemPreferences.getInstance().getBPMRange(1))
				{
					case 0: // fold the result into the range 70 - 165
					if (bpm > 0)
					{
						while (bpm > 165)
							bpm = bpm / 2;
						while (bpm < 70)
							bpm = bpm * 2;
					}
					break;
					default:
					break;
				} // end of switch ()

				correctedBPM = com.bley.java.lang.Lang_HC.round(bpm, 2);

				if (correctedBPM > 0)
				{
					track.setBpm(correctedBPM);
					boolean result1 = FileArchive.getInstance().updateTrack(track);
					result1 &= MetadataManager.getInstance().saveTags(track, true);
					FileArchivePanel.getInstance().getFileTable().refreshTrack(track);
					result = result && result1;
				} // end of if ()
			}
			publish(1, i);
			i++;
		}

		this.firePropertyChange("task_done", false, true);
		return result;
	}


	/**
	* 	Hands each published type and its value on to process(Object...), on the event thread.
	*/
	@Override
	protected final void process(List chunks)
	{
		for (int i = 0; i < chunks.size(); i += 2)
		{
			process(chunks.get(i), chunks.get(i + 1));
		}
	}

	/**
	* 	Updates the progress dialog: type 0 sets the current track,
	*	any other type sets the number of processed tracks.
	*/
	protected final void process(Object... args)
	{
		int type = (Integer)args[0];
		switch (type)
		{
			case 0: // set current track
			progressDialog.setCurrentTrack((Track)args[1]); // set current calculated track
			break;
			default: // set current track number
			progressDialog.setProgress(((Integer)args[1]).intValue());
			break;
		}
	}


}
