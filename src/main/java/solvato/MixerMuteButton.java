package solvato;

import java.awt.event.ItemEvent;

/**
 * Mutes a channel while selected.
 */
public final class MixerMuteButton extends SkinnableButton {

    public MixerMuteButton(SoundPlayerPanel deck) {
        super(deck, "mixer,b_mute", "mute_onoff");
        addMouseListener(new RightClickSelectAdapter2(this));
        setSkinPath("mixer,togglebutton", "mute");
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        player.setMute(e.getStateChange() == ItemEvent.SELECTED);
        setState(isSelected() ? 1 : 2);
    }

    @Override
    public final void refresh() {
        setSelected(preferences.getMixerMuteOn(player.getPlayerId()));
    }

    @Override
    public final void release() {
        preferences.setMixerMuteOn(player.getPlayerId(), isSelected());
    }
}
