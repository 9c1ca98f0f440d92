package com.solvato.main.view;

import java.awt.EventQueue;

/**
 * The thread behind the menu state: every delayMillis it updates the buttons when a change was marked.
 */
final class AnalyzeListener extends Thread {

    private MenuStateUpdater owner;

    AnalyzeListener(MenuStateUpdater owner) {
        super("MenuStateUpdater");
        this.owner = owner;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(MenuStateUpdater.delayMillis);
            } catch (InterruptedException e) {
                return;
            }
            if (owner.pending) {
                owner.pending = false;
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        owner.updateMenuState();
                    }
                });
            }
        }
    }
}
