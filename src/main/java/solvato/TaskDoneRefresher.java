/*
 * Calls setControlsEnabled on the owner light controller panel when a property change named
 * "task_done" arrives; changes with any other property name are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneRefresher implements PropertyChangeListener
{
    private LightControllerPanel owner;

    TaskDoneRefresher( LightControllerPanel owner)
    {
        this.owner = owner;
    }

    public final void propertyChange( PropertyChangeEvent e)
    {
        if ((e.getPropertyName().equals( "task_done"))) {
            owner.setControlsEnabled();
        }
    }
}
