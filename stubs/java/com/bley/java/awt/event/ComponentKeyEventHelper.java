// Stands in for com.bley.java.awt.event.ComponentKeyEventHelper of the maker's helper library (not served): drop a key binding.
package com.bley.java.awt.event;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class ComponentKeyEventHelper {

    private ComponentKeyEventHelper() {
    }

    public static void ignoreKeyEvent(JComponent component, int keyCode) {
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, 0);
        component.getInputMap(JComponent.WHEN_FOCUSED).put(key, "none");
        component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, "none");
    }
}
