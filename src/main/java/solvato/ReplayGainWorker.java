/*
 * A background worker that measures the peak level of each listed track and adds an offset taken
 * from the reference-volume preference. The result is stored as the track's replay gain and saved
 * to the archive, and also to the file's tags when that preference is set. process is called
 * directly with a flag: 0 shows the current track in the dialog, and any other value sets the
 * progress count. The run ends with a "task_done" property change on a normal finish, on a cancel,
 * and on the demo limit.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.MetadataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import org.jdesktop.swingworker.SwingWorker;

public final class ReplayGainWorker extends SwingWorker
{
    private Logger log = Logger.getLogger(this.getClass().getName());
    private ArrayList tracks;
    private AnalyzingFilesDialog progressDialog;
    /**
     * Stays 0 when the list is null; the progress dialog is sized from this count before any work
     * starts.
     */
    private int trackCount = 0;

    private SystemPreferences preferences = SystemPreferences.getInstance();

    public ReplayGainWorker(ArrayList tracks)
    {
        this.tracks = tracks;
        
        if(tracks != null) 
            trackCount = tracks.size();

        progressDialog = new AnalyzingFilesDialog(MainWindow2.getInstance(), trackCount);
    }

    protected Object doInBackground()
    {
        log.info("Calculating Replay Gain for " + trackCount + " files...");
        
        progressDialog.setVisible(true);            

        // ix is the 1-based number of the track being handled. It is also advanced for skipped
        // tracks, so the progress count still reaches trackCount.
        int ix = 1;
        boolean abort;
        
        double referenceVolume = this.preferences.getRGReferenceVolume();
        double normDist = 89.0;
        // Every measured level is shifted by the reference volume minus 89. For example, a
        // reference of 92.0 gives a delta of 3.0, so a measured -5.0 is stored as -2.0.
        double delta = referenceVolume - normDist;
        
        boolean shouldSkipAnalysedTracks = this.preferences.isRGSkipAnalysedTracks();
        boolean isDemoVersion = NativePlayer.isProfessionalDemo();

        Iterator trackIterator = this.tracks.iterator();
        while (true) {
            if (!trackIterator.hasNext()) {
                break;
            }
            Track track = (Track) trackIterator.next();

            // In demo mode the first 20 tracks are handled. On reaching the 21st, the limitation
            // message is shown, progress jumps to the full count and the worker returns without
            // touching the rest.
            if (isDemoVersion && ix > 20) {
                String title = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='volume_normalisation_limitation']/title");
                String message = SwingFactory_HC.getInstance().createMessageNew("general/dialogs/jdialog[@id='volume_normalisation_limitation']/message");

                MessageDialog.showWideDialog(MainWindow2.getInstance(), 360, message, title);
                process(1, trackCount);
                firePropertyChange("task_done", false, true);
                return "done";
            }

            process(0, track);
            double rating = track.getReplayGain();

            if (shouldSkipAnalysedTracks) {
                // A stored gain of 999 marks a track as not yet analysed. With skipping on, any
                // other value counts as analysed, so the track is skipped but still counted in the
                // progress.
                if (rating != 999) {
                    process(1, ix);
                    ix++;
                    continue;
                }
            }

            ModelManager.getInstance();
            // The dialog's file progress bar and completion flag are handed to the measurement
            // along with the track's path.
            double gain = ModelManager.getPeakLevel(track.getPath(), progressDialog.getFileProgressBar(), progressDialog.getCompletionFlag());

            gain += delta;

            // The abort check comes after measuring but before storing, so a track measured when
            // the dialog was closed or the worker cancelled keeps its old gain. The loop then
            // breaks and still fires "task_done".
            abort = progressDialog.isDone() || isCancelled();

            if (abort)
                break;
            track.setReplayGain(gain);
            if (this.preferences.isSaveMetaInformationToFile()) {
                MetadataManager metaManager = MetadataManager.getInstance();
                metaManager.saveTags(track, true);
            }
            FileArchive.getInstance().updateTrack(track);

            process(1, ix);
            ix++;
        }
        
        firePropertyChange("task_done", false, true);
        return "done.";
    }


    protected void process( Object...idxs )
    {
        // idxs[0] must be an Integer flag. With 0, idxs[1] must be a Track; otherwise idxs[1] must
        // be an Integer progress count.
        int flag = ((Integer)idxs[0]).intValue();

        if( flag == 0 )  {
            progressDialog.showCurrentFile((Track) idxs[1]);
        } else {
            int ixValue = ((Integer)idxs[1]).intValue();
            progressDialog.updateProgress(ixValue);
        }
    }

}
