/*
 * Re-enables the owner's skin list when a "task_done" property change arrives, skipping it if the
 * list is null; other properties are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneListener5 implements PropertyChangeListener
{
    private SkinChooserPanel owner;

    TaskDoneListener5(SkinChooserPanel window)
    {
        this.owner = window;
    }

    public final void propertyChange(PropertyChangeEvent e)
    {
        if (e.getPropertyName().equals("task_done") && (owner.skinList != null))
        {
            owner.skinList.setEnabled(true);
        }
    }
}
