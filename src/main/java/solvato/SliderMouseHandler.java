package solvato;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Drags the thumb of a skinned slider and shows its focus images while the mouse is over it.
 */
final class SliderMouseHandler extends BasicSliderUI.TrackListener {

    private ThumbSliderUI ui;

    SliderMouseHandler(ThumbSliderUI ui) {
        ui.super();
        this.ui = ui;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        ui.focused = true;
        e.getComponent().repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        ui.focused = false;
        e.getComponent().repaint();
    }
}
