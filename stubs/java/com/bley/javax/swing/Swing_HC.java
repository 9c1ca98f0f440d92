// Stands in for com.bley.javax.swing.Swing_HC of the maker's helper library (not served): SwingWorker state events.
package com.bley.javax.swing;

import java.beans.PropertyChangeEvent;

public final class Swing_HC {

    private Swing_HC() {
    }

    public static boolean isTaskDone(PropertyChangeEvent event) {
        return isState(event, "DONE");
    }

    public static boolean isTaskStarted(PropertyChangeEvent event) {
        return isState(event, "STARTED");
    }

    private static boolean isState(PropertyChangeEvent event, String state) {
        return "state".equals(event.getPropertyName()) && event.getNewValue() != null
                && state.equals(event.getNewValue().toString());
    }
}
