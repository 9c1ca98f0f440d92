package com.solvato.main.view;

import java.awt.Toolkit;

/**
 * Acknowledges an action triggered from the keyboard with the system beep.
 */
public final class ActionFeedback {

    private ActionFeedback() {
    }

    public static void trigger() {
        Toolkit.getDefaultToolkit().beep();
    }
}
