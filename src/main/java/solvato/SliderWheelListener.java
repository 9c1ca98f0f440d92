/*
 * Moves a slider with the mouse wheel: a plain slider steps by its minor tick spacing, and the
 * sound settings panel's buffer count slider uses its own step methods.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSlider;

final class SliderWheelListener implements MouseWheelListener {

    SliderWheelListener(SoundSettingsPanel panel) {
        this.panel = panel;
    }

    SliderWheelListener(SkinnedSlider slider) {
        this.slider = slider;
    }

    SliderWheelListener(VolumeSettingsPanel panel) {
        // Reads the slider field once, so a slider set on the panel later is not followed.
        this.slider = panel.reducedVolumeSlider;
    }

    public final void mouseWheelMoved(MouseWheelEvent e) {
        if (slider != null) {
            // At least 1, so a minor tick spacing of 0 still moves the slider; rotating down (a
            // positive rotation) raises the value.
            int step = Math.max(1, slider.getMinorTickSpacing());
            slider.setValue(slider.getValue() + (e.getWheelRotation() > 0 ? step : -step));
            return;
        }
        if (e.getWheelRotation() > 0) {
            panel.dspBufferCountSlider.increaseValueByMinorTickSpacing();
        } else {
            panel.dspBufferCountSlider.decreaseValueByMinorTickSpacing();
        }
    }
    private SoundSettingsPanel panel;
    private JSlider slider;
}
