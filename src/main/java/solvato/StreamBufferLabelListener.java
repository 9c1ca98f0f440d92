package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows the stream buffer size slider's value in its label.
 */
final class StreamBufferLabelListener implements ChangeListener {

    private SoundSettingsPanel owner;
    private String label;

    StreamBufferLabelListener(SoundSettingsPanel owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    public final void stateChanged(ChangeEvent e) {
        owner.streamBufferSizeLabel.setText(label + ": " + owner.streamBufferSizeSlider.getValue());
    }
}
