package solvato;

import java.util.EventListener;

/**
 * Marker listener interface with no methods of its own.
 */
interface UpdateListener extends EventListener {
}
