/*
 * Keeps integer-keyed boolean flags for one Swing component and tells registered MenuStateUpdater
 * objects to refresh after each batch of changes. setStates stores each ValueFlag's flag under its
 * value, then refreshes every listener. isSet reads a flag back. The component is used only for
 * its name in toString.
 */
package com.solvato.main.view;

import com.bley.java.util.Collections_HC;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

public final class ComponentState {

    private ArrayList<MenuStateUpdater> listeners = null;
    private JComponent component;
    private HashMap stateValues = new HashMap();

    public ComponentState(JComponent aComponent) {
        this.component = aComponent;
    }

    public final void addListener(MenuStateUpdater aListener) {

        // The list is created on first use. A listener already present is not added again, so each
        // one is refreshed at most once per setStates call.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(aListener)) {
            listeners.add(aListener);
        }
    }

    public final boolean isSet(int aFlag) {

        Boolean value = (Boolean) stateValues.get(aFlag);

        // A key that was never set reads as false rather than null.
        if (value == null) {
            return false;
        }

        return value;
    }

    public final void setStates(ValueFlag... aStateValue) {

        for (ValueFlag nextStateValue : aStateValue) {
            stateValues.put(nextStateValue.value, nextStateValue.flag);
        }

        // Listeners are told once, after all given values are stored. This happens even when no
        // values are passed.
        if (listeners != null) {
            for (MenuStateUpdater nextListener : listeners) {
                nextListener.refresh();
            }
        }
    }

    @Override
    public String toString() {

        StringBuilder buffer = new StringBuilder();
        buffer.append("State: ").append(this.component.getName()).append(" - ");
        buffer.append(Collections_HC.asString(stateValues.values()));
        return buffer.toString();
    }
}
