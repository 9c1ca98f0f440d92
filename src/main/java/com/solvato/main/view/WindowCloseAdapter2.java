package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the owner's close handling when its window is closing.
 */
final class WindowCloseAdapter2 extends WindowAdapter {
    private ActivationDialog owner;
    
    WindowCloseAdapter2(ActivationDialog owner) {
        this.owner = owner;
    }

    /**
     * Only the closing request is handled. Every other window event is ignored.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        ActivationDialog.close(this.owner);
    }
}
