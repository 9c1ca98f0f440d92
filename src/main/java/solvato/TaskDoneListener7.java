/*
 * Watches a task's property changes. Once Swing_HC reports the task done, it clears both the
 * running and the pending flag on the owner's shared task state.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener7 implements PropertyChangeListener {
    private TaskPanel taskPanel;

    TaskDoneListener7(TaskPanel taskPanel) {
        this.taskPanel = taskPanel;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        // Property changes that do not mark the task done leave both flags as they are.
        if (Swing_HC.isTaskDone(event)) {
            this.taskPanel.owner.taskState.running = false;
            this.taskPanel.owner.taskState.pending = false;
        }
    }
}
