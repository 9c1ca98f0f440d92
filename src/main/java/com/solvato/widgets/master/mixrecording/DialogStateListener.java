/*
 * Keeps the config toggle in step with the preferences dialog: an "opened" property change selects
 * it, "closed" deselects it, and any other property name leaves it unchanged.
 */
package com.solvato.widgets.master.mixrecording;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class DialogStateListener implements PropertyChangeListener {
    private MixRecordingPanel panel;

    DialogStateListener(MixRecordingPanel panel) {
        this.panel = panel;
    }

    public final void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals("opened")) {
            this.panel.recordButton.setSelectedState(true, true);
        } else if (event.getPropertyName().equals("closed")) {
            this.panel.recordButton.setSelectedState(false, true);
        }

    }
}
