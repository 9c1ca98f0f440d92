package solvato;

import javax.swing.event.ChangeEvent;

/**
 * The pan knob of a channel: 0 ... 200, 100 is the centre.
 */
public final class PanSlider extends BaseSlider {

    public PanSlider(AbstractPlayer player) {
        super(player);
        setMinimum(0);
        setMaximum(200);
        loadSkin("mixer,knob", "pan");
        upKey = "p" + player.getPlayerId() + "_pan_up";
        downKey = "p" + player.getPlayerId() + "_pan_down";
        setValueCenter();
    }

    @Override
    public final void setValueCenter() {
        setValue(100);
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        player.setPan(getScaledValue());
    }

    @Override
    public final int getScaledValue() {
        return getValue() * 50;
    }

    @Override
    public final String getToolTipText() {
        int pan = getValue() - 100;
        String text = pan == 0 ? "C" : (pan < 0 ? "L " + (-pan) : "R " + pan) + " %";
        String shortcut = getName3();
        if (shortcut != null) {
            text += " (" + shortcut + ")";
        }
        return text;
    }

    public final void loadFromMixer() {
        setValue(preferences.getMixerPan(player.getPlayerId()));
    }

    @Override
    public final void writeToMixer() {
        preferences.setMixerPan(player.getPlayerId(), getValue());
    }
}
