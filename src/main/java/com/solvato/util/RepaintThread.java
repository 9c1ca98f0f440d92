package com.solvato.util;

/**
 * Background thread of the LCD repaints.
 */
public final class RepaintThread extends Thread {

    public RepaintThread() {
        super("RepaintThread");
        setDaemon(true);
    }
}
