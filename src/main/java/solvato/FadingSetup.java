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
        // the mixer may still be under construction on another thread: try again later
        if (MixerPanel.getInstance().getMidPanel() == null) {
            SwingUtilities.invokeLater(this);
            return;
        }
        SkinFadingDisplay.getInstance().registerListeners();
    }
}
