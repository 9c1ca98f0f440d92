/*
 * Knob for the master normalizer gain, ranging from 0 to 10000, with 10000 as both the starting
 * value and the centre. It is built without a player, and its load and save methods do nothing.
 * Each change is sent straight to NativePlayer as a fraction of the maximum.
 */
package solvato;

import javax.swing.event.ChangeEvent;

import com.solvato.model.audio.NativePlayer;
import com.solvato.util.DisplayFormat;

public final class MasterGainSlider extends BaseSlider {

    // Constructors ------------------------------------------------------------

    public MasterGainSlider(AgcPanel parentObject) {
        super(null);

        setMinimum(0);
        setMaximum(10000);

        // The knob type and skin are applied only when native feature 1 is available; otherwise
        // the slider keeps its base appearance.
        if (NativePlayer.isFeatureAvailable(1)) {
            setKnobType(0);
            loadSkin("master_effects/agc/knob[@id='target']");
        }

        setValue(10000);
    }

    // Implementation of BaseSlider ################################################

    public final void loadFromMixer() {}

    @Override
    public final void writeToMixer() {}

    @Override
    public final void setValueCenter() {
        this.setValue(10000);
    }

    @Override
    public final String getToolTipText() {
        String tt = null;
        double val = this.getValue();
        // Example: 10000 is formatted as 1.0 and 5000 as 0.5.
        val /= 10000;
        tt = DisplayFormat.formatDecibels(val);

        String suffix = getName3();

        if (suffix != null) {
            tt += " (" + suffix + ")";
        }

        return tt;
    }

    @Override
    public final int getScaledValue() {
        // No scaling is applied, unlike the ×50 in EqSlider.
        return this.getValue();
    }

    @Override
    public final void stateChanged(ChangeEvent arg0) {
        // Float division keeps the fraction, so 7500 becomes 0.75; integer division would truncate
        // everything below the maximum to 0.
        float val = (getValue() / 10000.0f);

        NativePlayer.setNormalizerGain(val);
    }
}
