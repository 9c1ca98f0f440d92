package solvato;

import java.util.logging.Logger;

/**
 * The state of a stepwise fade driven by a timer (FadeTickListener): each tick advances the target
 * and waits until the tick's time on the fade's curve.
 */
final class FadeProcess {

    /** What the fade moves. */
    interface Target {
        void step(double amount);
    }

    Logger logger = Logger.getLogger(getClass().getName());
    Target target;
    int tick = 0;
    double currentTime = 0;
    double lastTime = 0;

    /** The time (in tenths of a second) at which the given tick is due: a square root curve. */
    static double timeOfTick(int tick) {
        return Math.sqrt(tick);
    }
}
