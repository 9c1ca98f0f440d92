package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A right click sets the crossfader back to the centre.
 */
final class CrossfaderMouseListener extends MouseAdapter {
    private CrossfaderSlider slider;

    CrossfaderMouseListener(CrossfaderSlider slider) {
        this.slider = slider;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            slider.setValueCenter();
        }
    }
}
