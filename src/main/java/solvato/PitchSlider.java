/*
 * Slider that drives the player's filter cutoff, not its pitch. It centers at 100, sends its value
 * scaled by 50, and shows its offset from 100 as a signed percentage. loadValue and storeValue are
 * empty, so its position is not persisted.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;

import javax.swing.event.ChangeEvent;

public class PitchSlider extends BaseSlider {
    
    public PitchSlider(AbstractPlayer player) {
        super(player);
        // Only when native feature 1 is available does it switch to knob type 1 with the cutoff
        // skin.
        if(NativePlayer.isFeatureAvailable(1)) {
            this.setKnobType(1);
            this.loadSkin("mixer,knob","cutoff");
        }
        this.setValueCenter();
    }
    
    public void setValueCenter() {
        this.setValue(100);
    }
    
    public final int getOutputValue() {
        return this.getValue()*50;
    }
    
    public void stateChanged(ChangeEvent e) {
        // The center value of 100 sends a cutoff of 5000.
        this.player.setFilterCutOff(this.getValue()*50);
    }
    
    public final void loadValue() {}
    public final void storeValue() {}
    
    public String getToolTipText() {
        // Shows the offset from center: 130 gives "+30 %", 80 gives "-20 %", and 100 gives "0 %"
        // without a sign.
        int value=this.getValue()-100;
        String text=value>0 && value!=0?String.valueOf("+"+value):String.valueOf(value);
        text=text+" %";
        String error;
        if((error=this.getName3())!=null) {
            text=text+" ("+error+")";
        }
        return text;
    }
}
