package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** The frame search button searches forward while it is held down. */
final class ButtonMouseListener extends MouseAdapter {

    private FrameSearchForwardButton button;

    ButtonMouseListener(FrameSearchForwardButton button) {
        this.button = button;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        button.pressSearchForward();
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        button.player.frameSearchForward(false);
    }
}
