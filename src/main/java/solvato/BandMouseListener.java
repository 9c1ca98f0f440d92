package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Selects a master equalizer band on click; a right click sets it back to neutral.
 */
final class BandMouseListener extends MouseAdapter {
    private VolumeSlider equalizer;
    private EqualizerSlider slider;

    BandMouseListener(VolumeSlider equalizer, EqualizerSlider slider) {
        this.equalizer = equalizer;
        this.slider = slider;
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        equalizer.selectedBand = equalizer.sliders.indexOf(slider);
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            slider.setValueCenter();
        }
    }
}
