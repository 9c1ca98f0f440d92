/*
 * Threshold slider for an AgcPanel that spans 0 to 10000 and starts at 100. Each change is passed
 * on to the owning panel once that panel has a processor. When native feature 1 is available, the
 * slider becomes knob type 0 and takes its look from the skin.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.util.DisplayFormat;

import javax.swing.event.ChangeEvent;

public final class AgcThresholdSlider extends BaseSlider {
    private AgcPanel owner;

    public AgcThresholdSlider(AgcPanel owner) {
        super(null);
        this.owner = owner;
        this.setMinimum(0);
        this.setMaximum(10000);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.setKnobType(0);
            this.loadSkin("master_effects/agc/knob[@id='threshold']");
        }
        this.setValue(100);
    }

    @Override
    public final void setValueCenter() {
        this.setValue(100);
    }

    @Override
    public final int getScaledValue() {
        return this.getValue();
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        // Changes are forwarded only once the owner has a processor, so changes made before then
        // are ignored.
        if (this.owner.getProcessor() != null) {
            this.owner.updateThreshold();
        }
    }

    @Override
    public final String getToolTipText() {
        // The raw value is divided by 10000 before formatting, so 100 becomes 0.01 and 10000
        // becomes 1.0. Any shortcut name is appended in parentheses.
        String text = DisplayFormat.formatDecibels((double)this.getValue() / 10000.0);
        String shortcut = null;
        if ((shortcut = this.getName3()) != null) {
            text = String.valueOf(text) + " (" + shortcut + ")";
        }
        return text;
    }

    public final void writeToMixer() {
    }

    @Override
    public final void resetToCenter() {
    }
}
