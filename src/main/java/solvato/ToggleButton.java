package solvato;

import java.awt.event.ItemEvent;

/**
 * The monitor toggle of a deck: while it is selected the deck is heard on the monitor (headphones).
 */
public final class ToggleButton extends SkinnableButton {

    public ToggleButton(SoundPlayerPanel panel) {
        super(panel, "soundplayer,b_monitor", "monitor");
        addMouseListener(new SelectOnPressAdapter(this));
        setSkinPath("dualsoundplayer,soundplayer,togglebutton", "monitor");
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        player.setMuteMonitor(e.getStateChange() == ItemEvent.DESELECTED);
        setState(e.getStateChange() == ItemEvent.SELECTED ? 1 : 2);
    }

    /** Selects the button if it is not selected, else deselects it. */
    public final void toggle() {
        setSelected(!isSelected());
    }
}
