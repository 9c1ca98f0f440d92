package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class SliderWheelListener implements MouseWheelListener {

    SliderWheelListener(SoundSettingsPanel panel) {
        this.panel = panel;
    }

    public final void mouseWheelMoved(MouseWheelEvent e) {
        if (e.getWheelRotation() > 0) {
            panel.dspBufferCountSlider.increaseValueByMinorTickSpacing();
        } else {
            panel.dspBufferCountSlider.decreaseValueByMinorTickSpacing();
        }
    }
    private SoundSettingsPanel panel;
}
