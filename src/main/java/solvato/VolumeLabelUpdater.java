/*
 * Keeps a label in step with the owner's reducedVolumeSlider: on each change it writes the prefix,
 * a colon, the slider value and a percent sign, for example Level: 40 %.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class VolumeLabelUpdater implements ChangeListener {
    private AntialiasedLabel label;
    private String label_text;
    private VolumeSettingsPanel owner;

    VolumeLabelUpdater(VolumeSettingsPanel owner, AntialiasedLabel label, String label_text) {
        this.owner = owner;
        this.label = label;
        this.label_text = label_text;
    }

    public final void stateChanged(ChangeEvent e) {
        label.setText(label_text + ": " + owner.reducedVolumeSlider.getValue() + " %");
    }
}
