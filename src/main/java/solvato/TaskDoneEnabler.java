/*
 * Re-enables the owner's skin table when Swing_HC.isTaskDone accepts the property change event.
 * Nothing happens while skinTable is still null.
 */
package solvato;

import com.bley.javax.swing.Swing_HC;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TaskDoneEnabler implements PropertyChangeListener
{
    private SkinSettingsPanel owner;

    TaskDoneEnabler( SkinSettingsPanel owner)
    {
        this.owner = owner;
    }

    public final void propertyChange( PropertyChangeEvent e)
    {
        if ((Swing_HC.isTaskDone( e)) && (owner.skinTable != null)) {
            owner.skinTable.setEnabled( true);
        }
    }
}
