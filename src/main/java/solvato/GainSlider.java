package solvato;

import com.solvato.util.DisplayFormat;

import javax.swing.event.ChangeEvent;

public final class GainSlider extends BaseSlider {
    
    public GainSlider(AbstractPlayer player) {
        super(player);
        this.setMinimum(0);
        this.setMaximum(200);			
        this.setSkin("mixer,knob","gain");
        this.setValueCenter();
        this.upCommand="p"+player.getPlayerId()+"_"+"gain_up";
        this.downCommand="p"+player.getPlayerId()+"_"+"gain_down";
    }
    
    public final void setValueCenter() {
        this.setValue(this.getRange()/2);
    }
    
    public final void stateChanged(ChangeEvent e) {
        this.player.setGain(this.getValue()*50);
    }
    
    public final String getToolTipText() {
        String text=DisplayFormat.formatDecibels(this.getValue()/100.0);
        String unavailable=null;
        if((unavailable=this.getStatusText())!=null) {
            text+=" ("+unavailable+")";
        }
        return text;
    }
    
    public final int getOutputValue() {
        return this.getValue()*50;
    }
    
    public final void loadValue() {
        this.setValue(this.settings.getMixerGain(this.player.getPlayerId()));
    }
    
    public final void storeValue() {
        this.settings.setMixerGain(this.player.getPlayerId(),this.getValue());
    }
}
