package solvato;

import com.solvato.model.audio.NativePlayer;

import javax.swing.event.ChangeEvent;

/**
 * The resonance knob of a channel's filter: 0 ... 200, sent to the engine while the resonance is on.
 */
public final class ResonanceSlider extends BaseSlider {

    public ResonanceSlider(AbstractPlayer player) {
        super(player);
        setMinimum(0);
        setMaximum(200);
        if (NativePlayer.isFeatureAvailable(1)) {
            setKnobType(0);
            loadSkin("mixer,knob", "resonance");
        }
        setValueCenter();
    }

    @Override
    public final void setValueCenter() {
        setValue(0);
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        player.setScratchValue(getScaledValue());
    }

    @Override
    public final int getScaledValue() {
        return getValue() * 50;
    }

    @Override
    public final String getToolTipText() {
        String text = getValue() / 2 + " %";
        String shortcut = getName3();
        if (shortcut != null) {
            text += " (" + shortcut + ")";
        }
        return text;
    }
}
