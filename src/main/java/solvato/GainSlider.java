/*
 * Gain knob for one player, ranging from 0 to 200. Changes are sent to the player scaled by 50.
 * The tooltip shows the value in decibels.
 */
package solvato;

import com.solvato.util.DisplayFormat;

import javax.swing.event.ChangeEvent;

public final class GainSlider extends BaseSlider {
    
    public GainSlider(AbstractPlayer player) {
        super(player);
        this.setMinimum(0);
        this.setMaximum(200);			
        this.loadSkin("mixer,knob","gain");
        this.setValueCenter();
        // Key names carry the player id, for example "p1_gain_up" for player 1.
        this.upKey="p"+player.getPlayerId()+"_"+"gain_up";
        this.downKey="p"+player.getPlayerId()+"_"+"gain_down";
    }
    
    public final void setValueCenter() {
        // Half of the slider's range is used as the neutral center position.
        this.setValue(this.getRange()/2);
    }
    
    public final void stateChanged(ChangeEvent e) {
        // Scales the knob by 50, so a value of 100 sends 5000 to setGain.
        this.player.setGain(this.getValue()*50);
    }
    
    public final String getToolTipText() {
        // Divides by 100 before formatting, so a value of 150 is shown as 1.5 dB. Any text from
        // getName3 is added in parentheses.
        String text=DisplayFormat.formatDecibels(this.getValue()/100.0);
        String unavailable=null;
        if((unavailable=this.getName3())!=null) {
            text+=" ("+unavailable+")";
        }
        return text;
    }
    
    public final int getScaledValue() {
        return this.getValue()*50;
    }
    
    public final void loadValue() {
        // The stored gain is kept per player id.
        this.setValue(this.preferences.getMixerGain(this.player.getPlayerId()));
    }
    
    public final void storeValue() {
        this.preferences.setMixerGain(this.player.getPlayerId(),this.getValue());
    }
}
