package solvato;

import java.awt.event.ItemEvent;

/**
 * The cue button of a deck: selected, the deck plays from its cue position;
 * deselected, it stops and goes back there.
 */
public final class PlayerControls extends SkinnableButton {

    public PlayerControls(SoundPlayerPanel panel) {
        super(panel, "soundplayer,b_cue", "cue");
        setSkinPath("dualsoundplayer,soundplayer,button", "cue");
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            start();
            setState(1);
        } else {
            owner.stopAndRewind(false);
            setState(2);
        }
    }

    /** Plays the deck from its cue position. */
    public final void start() {
        owner.startPlayback(false, false);
    }

    /** Leaves the cue play, e.g. after a new track was loaded. */
    public final void reset() {
        setSelectedState(false, true);
        setState(2);
    }
}
