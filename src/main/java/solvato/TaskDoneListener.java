/*
 * Waits for a background task to report completion, then stores the player interruption
 * confirmation setting and runs the follow-up task.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;
import com.solvato.preferences.SystemPreferences;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener implements PropertyChangeListener {

    TaskDoneListener(SetupDialog setupContext, final boolean showPlayerConfirmation, final Runnable task) {
        owner = setupContext;
        this.interruptConfirmation = showPlayerConfirmation;
        this.onDone = task;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (Swing_HC.isTaskDone(evt)) {
            // Other property changes are ignored; the preference is written before the follow-up
            // runs, so the follow-up already sees the new value.
            SystemPreferences.getInstance().setShowPlayerInterruptConfirmation(TaskDoneListener.this.interruptConfirmation);
            TaskDoneListener.this.onDone.run();
        }
    }
    private SetupDialog owner;
    private boolean interruptConfirmation;
    private Runnable onDone;
}
