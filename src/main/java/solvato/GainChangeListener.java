package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends all master equalizer bands again, raised by the new gain.
 */
final class GainChangeListener implements ChangeListener {
    private VolumeSlider equalizer;

    GainChangeListener(VolumeSlider equalizer) {
        this.equalizer = equalizer;
    }

    public final void stateChanged(ChangeEvent e) {
        for (int i = 0; i < equalizer.sliders.size(); i++) {
            EqualizerSlider slider = (EqualizerSlider) equalizer.sliders.get(i);
            equalizer.setBandGain(i, slider.getValue() + equalizer.gainSlider.getValue());
        }
    }
}
