package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fires the repeat button's action on each tick of its timer while the button is held.
 */
final class RepeatTimerListener implements ActionListener {

    private RepeatButton button;

    RepeatTimerListener(RepeatButton button) {
        this.button = button;
    }

    public final void actionPerformed(ActionEvent e) {
        if (button.isEnabled()) {
            button.doClick(0);
        }
    }
}
