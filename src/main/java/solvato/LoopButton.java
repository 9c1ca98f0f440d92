package solvato;

import java.awt.event.ItemEvent;

/**
 * The loop button of a deck: loops between the loop-in and loop-out points while it is selected.
 */
public final class LoopButton extends SkinnableButton {

    final LoopPanel playerPanel;

    public LoopButton(SoundPlayerPanel panel) {
        super(panel, "soundplayer,b_loop", "loop");
        playerPanel = panel.getLoopPanel();
        setSkinPath("dualsoundplayer,soundplayer,togglebutton", "loop");
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        boolean loop = e.getStateChange() == ItemEvent.SELECTED;
        player.enableLoop(loop, false);
        setState(loop ? 1 : 2);
    }

    /** Starts the deck from the loop-in point, keeping its loop as it is. */
    public final void startLooping() {
        player.setTime(player.getStart());
        player.play();
        owner.ensureTimerRunning(true);
    }

    /** Pressed by the program (a load with auto play, MIDI): starts a deck that isn't playing, else switches the loop. */
    @Override
    public final void doClick() {
        if (player.isPlaying()) {
            super.doClick();
        } else {
            startLooping();
        }
    }

    /** Marks the loop on or off without changing the playback. */
    public final void setLooping(boolean looping) {
        setSelectedState(looping, true);
    }

    public final void setLoopEnabled(boolean enabled) {
        setSelected(enabled);
    }

    /** Drops the loop points and leaves the loop. */
    public final void clearLoop() {
        setSelected(false);
        player.setStart(0L);
        player.setEnd(0L);
        playerPanel.refresh();
    }
}
