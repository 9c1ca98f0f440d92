/*
 * Plain event object that carries only its source and no extra data.
 */
package solvato;

import java.util.EventObject;

final class CustomEvent extends EventObject {
    public CustomEvent(Object source) {
        super(source);
    }
}
