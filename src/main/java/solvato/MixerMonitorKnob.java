/*
 * A monitor volume knob ranging from 0 to 100 that passes a scaled value to its player and keeps
 * the raw value in the preferences.
 */
package solvato;

import com.solvato.util.DisplayFormat;

import javax.swing.event.ChangeEvent;

/**
 * The monitor volume knob below the player buttons.
 */
public final class MixerMonitorKnob extends BaseSlider {
    
    public MixerMonitorKnob(final AbstractPlayer player) {
        super(player);
        this.setMinimum(0);
        this.setMaximum(100);
        setValue(0);
        this.setKnobType(0);
        this.loadSkin("mixer,knob", "mon");
    }
    
    @Override
    public final void setValueCenter() {
        // The centre position is the minimum, 0.
        setValue(0);
    }
    
    @Override
    public final String getToolTipText(){
        final int value = this.getValue();
        // A value of 50 shows as formatDecibels(0.5).
        final double db = value / 100.0;
        String text = DisplayFormat.formatDecibels(db);
        final String suffix = getName3();
        if (suffix != null) {
            text += " (" + suffix + ")";
        }
        return text;
    }
    
    @Override
    public final void stateChanged(final ChangeEvent e) {
        // The player receives the value times 100, so 50 sends 5000.
        this.player.setVolumeMonitor(getValue() * 100);
    }
    
    @Override
    public final int getScaledValue() {
        return getValue() * 100;
    }

    public final void loadMixerVolume(){
        // The preferences hold the unscaled knob value for this player's id.
        this.setValue(preferences.getMixerMonitorVolume(player.getPlayerId()));
    }

    @Override
    public final void writeToMixer(){
        preferences.setMixerMonitorVolume(player.getPlayerId(), getValue());
    }
}
