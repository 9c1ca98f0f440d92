/*
 * Slider knob for the mix-down recording gain, centred at 100: each change sends value*50/10000 as
 * equal left and right gain to the native player, and the raw slider value is stored to and read
 * back from system preferences.
 */
package com.solvato.widgets.master.mixrecording;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import javax.swing.event.ChangeEvent;

import solvato.BaseSlider;

public final class GainKnob extends BaseSlider {
    public GainKnob(MixRecordingPanel panel) {
        super(null);
        // Skinning applies only when native feature 1 is reported available; otherwise the base
        // slider look stays.
        if (NativePlayer.isFeatureAvailable(1)) {
            this.setKnobType(1);
            this.loadSkin("master_effects/mixrecording/knob[@id='gain']");
        }

        this.setValue(100);
    }

    @Override
    public final void setValueCenter() {
        this.setValue(100);
    }

    @Override
    public final int getScaledValue() {
        return this.getValue() * 50;
    }

    @Override
    public final void stateChanged(ChangeEvent event) {
        int value = this.getValue();
        // Example: the centre value 100 gives 100*50 = 5000, and 5000 / 10000 = 0.5, the same
        // factor getScaledValue's 5000 is based on, sent to both channels.
        float gain = (float)(value * 50) / 10000.0F;
        NativePlayer.mixDownSetGain(gain, gain);
    }

    public final void loadGain() {
        int gain = SystemPreferences.getInstance().master_getMixRecordingGain();
        this.setValue(gain);
    }

    @Override
    public final void writeToMixer() {
        SystemPreferences.getInstance().master_setMixRecordingGain(this.getValue());
    }
}
