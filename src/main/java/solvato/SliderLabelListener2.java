/*
 * Keeps the panel's buffer size label in step with its slider and rewrites it on every change. For
 * example, a label of "X" and a value of 512 give "X: 512".
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderLabelListener2 implements ChangeListener {
    private String label;
    private SoundSettingsPanel panel;

    SliderLabelListener2(SoundSettingsPanel panel, String label) {
        this.panel = panel;
        this.label = label;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        this.panel.bufferSizeLabel.setText(this.label + ": " + String.valueOf(this.panel.bufferSizeSlider.getValue()));
    }
}
