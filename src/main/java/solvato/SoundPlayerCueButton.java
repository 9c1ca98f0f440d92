package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

/**
 * The play/pause button of a deck.
 */
public final class SoundPlayerCueButton extends SkinnableButton implements ActionListener {

    public SoundPlayerCueButton(SoundPlayerPanel panel) {
        super(panel, "soundplayer,b_play", "play");
        addActionListener(this);
        setSkinPath("dualsoundplayer,soundplayer,togglebutton", "play");
    }

    // selected is the stopped look; a click that selects it on a stopped deck (stopAndRewind(true)) only shows that
    public final void actionPerformed(ActionEvent e) {
        if (owner.isPlaying()) {
            owner.setPaused(true);
        } else if (!isSelected()) {
            owner.startPlayback(false, false);
            setSelected(!owner.isPlaying());
        }
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        setState(isSelected() ? 1 : 2);
    }
}
