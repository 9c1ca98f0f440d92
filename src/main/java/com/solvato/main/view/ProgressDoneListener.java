/*
 * Shows the dialog's "card2" when a "task_done" property change arrives; every other property
 * change, such as a SwingWorker state update, is ignored.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ProgressDoneListener implements PropertyChangeListener {
    private DemoDialog owner;

    ProgressDoneListener(DemoDialog owner) {
        this.owner = owner;
    }

    public final void propertyChange(PropertyChangeEvent event) {
        if(event.getPropertyName().equals("task_done")) {
            this.owner.cardLayout.show(this.owner.cardPanel, "card2");
        }

    }
}
