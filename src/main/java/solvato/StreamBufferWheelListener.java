package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Moves the stream buffer size slider with the mouse wheel.
 */
final class StreamBufferWheelListener implements MouseWheelListener {

    private SoundSettingsPanel owner;

    StreamBufferWheelListener(SoundSettingsPanel owner) {
        this.owner = owner;
    }

    public final void mouseWheelMoved(MouseWheelEvent e) {
        if (e.getWheelRotation() > 0) {
            owner.streamBufferSizeSlider.increaseValueByMinorTickSpacing();
        } else {
            owner.streamBufferSizeSlider.decreaseValueByMinorTickSpacing();
        }
    }
}
