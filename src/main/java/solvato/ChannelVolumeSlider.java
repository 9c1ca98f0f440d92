package solvato;

import javax.swing.event.ChangeEvent;

/**
 * The channel fader: 0 ... 100 per cent of the deck's volume, combined with the crossfader by the mixer engine.
 */
public final class ChannelVolumeSlider extends BaseSlider {

    public ChannelVolumeSlider(AbstractPlayer player) {
        super(player);
        setMinimum(0);
        setMaximum(100);
        setMinorTickSpacing(1);
        setMajorTickSpacing(10);
        loadSkin("mixer,slider", "volume" + player.getPlayerId());
        upKey = "p" + player.getPlayerId() + "_volume_up";
        downKey = "p" + player.getPlayerId() + "_volume_down";
        setValueCenter();
    }

    @Override
    public final void setValueCenter() {
        setValue(100);
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        MixerEngine.getInstance().setChannelVolume(player, getScaledValue());
    }

    @Override
    public final int getScaledValue() {
        return getValue() * 100;
    }

    @Override
    public final String getToolTipText() {
        String text = getValue() + " %";
        String shortcut = getName3();
        if (shortcut != null) {
            text += " (" + shortcut + ")";
        }
        return text;
    }

    public final void loadFromMixer() {
        setValue((int) Math.round(preferences.getMixerVolume(player.getPlayerId()) / 100.0));
    }

    @Override
    public final void writeToMixer() {
        preferences.setMixerVolume(player.getPlayerId(), getScaledValue());
    }
}
