package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Runs the owner's close handling when its window is closing.
 */
final class WindowCloseAdapter2 extends WindowAdapter {
    private ClosableWindow owner;
    
    WindowCloseAdapter2(ClosableWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void windowClosing(WindowEvent event) {
        ClosableWindow.closeWindow(this.owner);
    }
}
