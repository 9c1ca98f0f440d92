package solvato;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Runs a deck update on the event dispatch thread from a background thread, then optionally
 * restarts the auto mix.
 */
final class InvokeOnEdtWorker extends SwingWorker {
    /**
     * This field stores the owner auto mix controller instance.
     */
    final AutoMixController owner;

    /**
     * Whether the auto mix goes on watching the decks afterwards (a fade stopped its timer).
     */
    private boolean restart;

    /**
     * This constructor initializes the invoke on EDT worker.
     * 
     * @param owner
     *            The owning auto mix controller.
     */
    InvokeOnEdtWorker(AutoMixController owner, boolean restart) {
        super();
        this.owner = owner;
        this.restart = restart;
    }

    /**
     * This method runs the update of the current deck on the event dispatch
     * thread and waits for it.
     */
    protected final Object doInBackground() {
        // Read once, so the update targets the deck that was current when the work began.
        SoundPlayerPanel currentDeck = this.owner.currentDeck;
        try {
            // Blocks this worker thread until the update has run; invokeAndWait must not be called
            // from the event dispatch thread itself.
            SwingUtilities.invokeAndWait(new SoundPlayerUpdater(this,
                    currentDeck));
        } catch (InterruptedException e) {
            this.owner.logger.log(Level.WARNING, "", e);
        } catch (InvocationTargetException e) {
            this.owner.logger.log(Level.WARNING, "", e);
        }
        return true;
    }

    protected final void done() {
        if (restart) {
            // done runs on the event dispatch thread after the update, so the restart always
            // follows it.
            owner.start();
        }
    }
}
