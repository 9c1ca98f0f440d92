/*
 * Property listener that, on a "task_done" event, switches both of the activation dialog's card
 * layouts to their "valid" card. Any other property change is ignored.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ValidCardListener implements PropertyChangeListener {

    private ActivationDialog owner = null;

    ValidCardListener(ActivationDialog aRegistrationDialog) {
        owner = aRegistrationDialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("task_done")) {
            owner.cardLayout.show(owner.cardPanel, "valid");
            owner.secondCardLayout.show(owner.secondCardPanel, "valid");
        }
    }
}
