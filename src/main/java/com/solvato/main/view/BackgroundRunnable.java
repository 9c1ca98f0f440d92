/*
 * Runnable that, when run, starts an update check through a new ThreadOwner, passing false to
 * checkForUpdates.
 */
package com.solvato.main.view;

import solvato.ThreadOwner;

final class BackgroundRunnable implements Runnable {

    BackgroundRunnable(MainWindow2 window) {
    }

    public final void run() {

        ThreadOwner threadRunner = new ThreadOwner();
        threadRunner.checkForUpdates(false);
    }
}
