/*
 * Property listener that, on a "task_done" event, switches both of the activation dialog's card
 * layouts to their "licenceInfo" card. Other property names are ignored.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class LicenceInfoListener implements PropertyChangeListener {

    private ActivationDialog owner = null;

    LicenceInfoListener(ActivationDialog aRegistrationDialog) {
        owner = aRegistrationDialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("task_done")) {
            // Both layouts switch together, so the two card panels always show the same named
            // card.
            owner.cardLayout.show(owner.cardPanel, "licenceInfo");
            owner.secondCardLayout.show(owner.secondCardPanel, "licenceInfo");
        }
    }
}
