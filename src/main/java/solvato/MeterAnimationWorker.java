package solvato;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Lets the active image of the LCD pulse (the end-of-track warning) until it is cancelled.
 */
final class MeterAnimationWorker extends SwingWorker<Object, Object> {

    private LcdScreen lcd;

    MeterAnimationWorker(LcdScreen lcd) {
        this.lcd = lcd;
    }

    @Override
    protected final Object doInBackground() throws Exception {
        float step = 0.1f;
        while (!isCancelled()) {
            float a = lcd.alpha[0] + step;
            if (a >= 1f || a <= 0f) {
                step = -step;
                a = Math.max(0f, Math.min(1f, a));
            }
            lcd.alpha[0] = a;
            lcd.repaint();
            Thread.sleep(50);
        }
        return null;
    }
}
