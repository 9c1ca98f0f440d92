package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Moves the slot settings window while its title is dragged.
 */
final class TitleMouseMotionListener extends MouseMotionAdapter {

    private SampleSlotPanel owner;

    TitleMouseMotionListener(SampleSlotPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        if (owner.dragStart != null) {
            Point location = owner.window.getLocation();
            owner.window.setLocation(location.x + e.getX() - owner.dragStart.x, location.y + e.getY() - owner.dragStart.y);
        }
    }
}
