package solvato;

import javax.swing.SwingUtilities;

/**
 * Once the mixer is built, lets the fading display follow the crossfader and the fading duration.
 */
final class FadingSetup implements Runnable {

    FadingSetup() {
        SwingUtilities.invokeLater(this);
    }

    public final void run() {
        SkinFadingDisplay.getInstance().registerListeners();
    }
}
