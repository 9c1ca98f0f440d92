package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Remembers where the title of the slot settings window was grabbed.
 */
final class TitleMouseListener extends MouseAdapter {

    private SampleSlotPanel owner;

    TitleMouseListener(SampleSlotPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        owner.dragStart = e.getPoint();
    }
}
