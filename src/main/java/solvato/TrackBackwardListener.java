package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Plays the previous track once it is loaded, when the deck was playing before.
 */
final class TrackBackwardListener implements PropertyChangeListener {

    private PlayTrackBackwardAction owner;
    private SwingWorker worker;
    private boolean wasPlaying;

    TrackBackwardListener(PlayTrackBackwardAction owner, SwingWorker worker, boolean wasPlaying) {
        this.owner = owner;
        this.worker = worker;
        this.wasPlaying = wasPlaying;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        if (Swing_HC.isTaskDone(e)) {
            try {
                if ((Boolean) worker.get() && wasPlaying) {
                    owner.soundPlayer.startPlayback(true, false);
                }
            } catch (InterruptedException exception) {
                owner.logger.log(Level.WARNING, "", exception);
            } catch (ExecutionException exception) {
                owner.logger.log(Level.WARNING, "", exception);
            }
        }
    }
}
