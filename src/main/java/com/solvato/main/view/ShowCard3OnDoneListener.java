/*
 * Property listener that switches the demo dialog's card layout to "card3" when a "task_done"
 * event arrives and ignores every other property name.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ShowCard3OnDoneListener implements PropertyChangeListener {

    private DemoDialog owner = null;

    ShowCard3OnDoneListener(DemoDialog aDemoDialog) {
        owner = aDemoDialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("task_done")) {
            owner.cardLayout.show(owner.cardPanel, "card3");
        }
    }
}
