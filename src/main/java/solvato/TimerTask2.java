/*
 * Keeps a list of task listeners for one source object and calls eventFired on each, in the order
 * added, when fireEvent runs.
 */
package solvato;

import java.util.Vector;

final class TimerTask2 {
	private Vector listeners;
	private Object source;
    public TimerTask2(final Object source) {
        this.source = source;
    }

    public final synchronized void addListener(final TaskAdapter listener) {
        // The list is created lazily on the first add; later adds skip a listener already present,
        // so each one is notified once per event.
        if (listeners==null) {
            listeners = new Vector();
        }else if (listeners.contains(listener)) {
            return;
        }
        listeners.addElement(listener);
    }

    public final void fireEvent() {
        new CustomEvent(source);
        // the list is only created when the first listener is added
        if (listeners == null) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            TaskAdapter listener = (TaskAdapter)listeners.elementAt(i);
            listener.eventFired();
        }
    }
}
