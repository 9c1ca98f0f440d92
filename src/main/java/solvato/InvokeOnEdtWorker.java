package solvato;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import org.jdesktop.swingworker.SwingWorker;

final class InvokeOnEdtWorker extends SwingWorker {
    /**
     * This field stores the owner auto mix controller instance.
     */
    final AutoMixController owner;

    /**
     * This constructor initializes the invoke on EDT worker.
     * 
     * @param owner
     *            The owning auto mix controller.
     */
    InvokeOnEdtWorker(AutoMixController owner) {
        super();
        this.owner = owner;
    }

    /**
     * This method runs the update of the current deck on the event dispatch
     * thread and waits for it.
     */
    protected final Object doInBackground() {
        SoundPlayerPanel currentDeck = this.owner.currentDeck;
        try {
            SwingUtilities.invokeAndWait(new SoundPlayerUpdater(this,
                    currentDeck));
        } catch (InterruptedException e) {
            this.owner.logger.log(Level.WARNING, "", e);
        } catch (InvocationTargetException e) {
            this.owner.logger.log(Level.WARNING, "", e);
        }
        return true;
    }
}
