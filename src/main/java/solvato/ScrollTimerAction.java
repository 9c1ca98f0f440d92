package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the text of a scrolling label one step; a text wider than the label runs through it.
 */
final class ScrollTimerAction implements ActionListener {

    private ScrollingLabel owner;

    ScrollTimerAction(ScrollingLabel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        if (owner.label == null || owner.overflow <= 0) {
            return;
        }
        owner.textX -= owner.stepSize * owner.speed;
        if (owner.textX <= -owner.scrollEnd) {
            owner.textX = owner.viewWidth;
        }
        owner.label.setLocation(owner.textX, 0);
    }
}
