package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends a master equalizer band to the engine, raised by the equalizer's gain, and redraws the curve.
 */
final class BandChangeListener implements ChangeListener {
    private VolumeSlider equalizer;
    private int band;
    private EqualizerSlider slider;

    BandChangeListener(VolumeSlider equalizer, int band, EqualizerSlider slider) {
        this.equalizer = equalizer;
        this.band = band;
        this.slider = slider;
    }

    public final void stateChanged(ChangeEvent e) {
        equalizer.setBandGain(band, slider.getValue() + equalizer.gainSlider.getValue());
        equalizer.repaint();
    }
}
