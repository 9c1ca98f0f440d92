package solvato;

import java.util.logging.Logger;

/**
 * Fades a deck out over 2.5 seconds (FadeOutRunnable) with a linear curve.
 */
final class FadeOutController {

    Logger logger = Logger.getLogger(getClass().getName());
    SoundPlayerPanel soundPanel;
    boolean fading = false;

    FadeOutController(SoundPlayerPanel soundPanel) {
        this.soundPanel = soundPanel;
    }

    /** Starts the fade unless one runs already. */
    final void start() {
        if (!fading) {
            new Thread(new FadeOutRunnable(this)).start();
        }
    }

    /** The fade's rate: the whole fading time, in ms. */
    final float fadeRate(long timeToFade) {
        return timeToFade;
    }

    /** The level for the given share of the fade; the curve is linear and never below 0. */
    final float fadeLevel(float share) {
        return Math.max(0f, share);
    }
}
