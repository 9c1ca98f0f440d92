/*
 * Singleton that passes player events on to the registered PlayerListener objects, which are held
 * in a Vector created on first add. notifyListeners does nothing until a listener has been added.
 * It then calls each listener in insertion order while holding the Vector's lock.
 */
package com.solvato.main.view;

import java.util.Iterator;
import java.util.Vector;

import solvato.PlayerEvent;
import solvato.PlayerListener;

public final class PlayerStateNotifier {

    private static PlayerStateNotifier instance;
    private Vector listeners;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PlayerStateNotifier getInstance() {

        if (instance == null) {

            instance = new PlayerStateNotifier();
        }
        return instance;
    }

    public final void notifyListeners(PlayerEvent e) {

        if (listeners == null) {

            return;
        }

        PlayerListener listener;

        synchronized (listeners) {

            for (Iterator i = listeners.iterator(); i.hasNext();) {

                listener = (PlayerListener) i.next();
                listener.playerStateChanged(e);
            }
        }
    }

    public final void removeListener(PlayerListener listener) {

        if (listeners != null) {

            listeners.remove(listener);
        }
    }

    public final void addListener(PlayerListener listener) {

        if (listeners == null) {

            listeners = new Vector(1);
        }

        // Duplicates are not filtered, so a listener added twice is called twice per event.
        // Vector.remove drops only its first copy.
        listeners.add(listener);
    }
}
