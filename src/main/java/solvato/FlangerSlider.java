/*
 * Slider that sets its player's flanger value through a quadratic curve. It starts at 0, and when
 * native feature 1 is available it becomes a skinned knob.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;

import javax.swing.event.ChangeEvent;

public class FlangerSlider extends BaseSlider {
    private double curveFactor = 0.7;

    public FlangerSlider(AbstractPlayer channel) {
        super(channel);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.setKnobType(0);
            this.loadSkin("mixer,knob", "flanger");
        }
        this.setValueCenter();
    }

    @Override
    public void setValueCenter() {
        this.setValue(0);
    }

    @Override
    public String getToolTipText() {
        // Integer division halves the value before the percent sign, so 199 shows as "99 %".
        String text = String.valueOf(this.getValue() / 2 + " %");
        String shortcut = null;
        if ((shortcut = this.getName3()) != null) {
            text = String.valueOf(text) + " (" + shortcut + ")";
        }
        return text;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // The curve factor cancels out, leaving 10000 - (200 - v)^2 / 4. So v = 0 gives 0, v = 100
        // gives 7500 and v = 200 gives 10000.
        this.player.setFlangerValue((int)(10000.0 - this.curveFactor * Math.pow(200 - this.getValue(), 2.0) * 10000.0 / (40000.0 * this.curveFactor)));
    }

    @Override
    public final int getScaledValue() {
        // Reports 50 times the raw value, so 200 gives 10000.
        return this.getValue() * 50;
    }

    public final void writeToMixer() {
    }

    @Override
    public final void resetToCenter() {
    }
}
