/*
 * Records the component that last gained focus in the owner's focusedComponent. Losing focus
 * changes nothing, so the field keeps the last component that had focus.
 */
package com.solvato.main.view;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class FocusTrackingListener implements FocusListener {
    private FocusOrderPolicy owner = null;

    FocusTrackingListener(FocusOrderPolicy owner) {
        this.owner = owner;
    }

    public final void focusGained(FocusEvent event) {
        Component comp = event.getComponent();
        this.owner.focusedComponent = comp;
    }

    public final void focusLost(FocusEvent event) {
    }
}
