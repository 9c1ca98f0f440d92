package solvato;

import java.awt.event.ItemEvent;

/**
 * A toggle button which switches the rev efx of the soundplayer on/off.
 */
public final class RevToggleButton extends SkinnableButton {

    /**
     * Creates instance for a sound player and sets the default skin.
     * 
     * @param p1
     *            the sound player.
     */
    public RevToggleButton(SoundPlayerPanel p1) {
        super(p1, "soundplayer,b_rev", "rev");
        setSelected(false);
        setSkinPath("dualsoundplayer,soundplayer,togglebutton",
                "rev");
    }

    /**
     * Enables/disables reverse playback when the button is pressed.
     * 
     * @param e
     *            describes the state of this button.
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // Reverse follows the button's current selection, not the state change reported in the
        // event.
        player.setReverse(isSelected());
    }
}
