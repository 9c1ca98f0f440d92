package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A right click resets the DSP buffer size slider to the default size.
 */
final class DspBufferSizeMouseListener extends MouseAdapter {

    private SoundSettingsPanel owner;

    DspBufferSizeMouseListener(SoundSettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            owner.dspBufferSizeSlider.setValue(owner.preferences.getAudioDSPBufferSize(true));
        }
    }
}
