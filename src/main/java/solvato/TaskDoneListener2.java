/*
 * Property listener that refreshes the selected item of the file archive panel singleton whenever
 * a "task_done" property change arrives. Other properties are ignored.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import com.solvato.widgets.filearchive.FileArchivePanel;

final class TaskDoneListener2 implements PropertyChangeListener {

    TaskDoneListener2(FileInfoDialog owner) {
        super();
    }

    public final void propertyChange(PropertyChangeEvent arg0) {
        String propName = arg0.getPropertyName();

        if (propName.equals("task_done")) {
            // refresh filearchive
            FileArchivePanel.getInstance().refreshSelected(false, false);
        }
    }
}
