package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener implements PropertyChangeListener {

    TaskDoneListener(SetupContext setupContext, final boolean showPlayerConfirmation, final Runnable task) {
        owner = setupContext;
        this.interruptConfirmation = showPlayerConfirmation;
        this.onDone = task;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        if (Swing_HC.isTaskDone(evt)) {
            owner.panel.options.preferences.setShowPlayerInterruptConfirmation(TaskDoneListener.this.interruptConfirmation);
            TaskDoneListener.this.onDone.run();
        }
    }
    private SetupContext owner;
    private boolean interruptConfirmation;
    private Runnable onDone;
}
