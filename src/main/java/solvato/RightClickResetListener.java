/*
 * Mouse listener for a Knob. A plain right-button release resets the knob to its centre. A right
 * release with Control held seeks the owner to a time computed from how long the button was held,
 * then restores the knob's value from the press.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickResetListener extends MouseAdapter {

    private Knob slider;

    RightClickResetListener(Knob slider) {
        super();

        this.slider = slider;
    }

    @Override
    public final void mousePressed(MouseEvent evt) {
        // Press state is recorded for a right press or for any press with Control held. The
        // Control+right release branch reads these three fields.
        if ((SwingUtilities.isRightMouseButton(evt)) || (evt.isControlDown())) {
            slider.dragStartValue = slider.owner.getCurrentPosition();
            slider.pressTime = System.currentTimeMillis();
            slider.pressValue = slider.getValue();
        }
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        if (SwingUtilities.isRightMouseButton(evt)) {
            if (evt.isControlDown()) {
                long now = System.currentTimeMillis();

                long diff1 = now - slider.pressTime;
                // The elapsed hold time is scaled by 100/pitch and added to the position at press.
                // Example: a 500 ms hold at pitch 100 moves 500 forward, and at pitch 200 it moves
                // 250. A pitch of 0 throws ArithmeticException.
                long targetPos =
                    slider.dragStartValue + ((diff1 * 100) / ((long) slider.owner.getPitch()));

                slider.owner.setTime(targetPos);

                // reset to right click level
                slider.setValue((int) slider.pressValue);
            }
            else {
                slider.setValueCenter(); // reset on Knob
            }
        }
    }
}
