package solvato;

import java.awt.event.ItemEvent;

/**
 * A toggle button which switches the low-pass efx of the soundplayer on/off.
 */
public final class CutoffToggleButton extends SkinnableButton {

    /** The settings model for the mixer, where this button is located. */
    private ChannelControls settings;

    /**
     * Creates instance for a sound player and sets the default skin.
     * 
     * @param p1
     *            the sound player.
     * @param mixerPanel
     *            the mixer panel, in which this button should be found.
     */
    public CutoffToggleButton(SoundPlayerPanel p1, ChannelControls mixerPanel) {
        super(p1, "mixer,b_cutoff_on_off", "");

        this.settings = mixerPanel;

        addMouseListener(new CutoffButtonMouseListener(this));

        this.actionKey = "p" + p1.getRowIndex() + "_cutoff_on";
        setSkin("mixer,togglebutton", "cutoff_on_off");
    }

    /**
     * Enables/disables the low-pass filter when the button is pressed.
     * 
     * @param e
     *            describes the state of this button.
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        audioPlayer.setCutoff(e.getStateChange() == ItemEvent.SELECTED,
                settings.getCutoffControl().getCurrentValue());
        if (isSelected()) {
            setButtonMode(1);
        } else {
            setButtonMode(2);
        }
    }

    /**
     * Resets this button.
     */
    public final void reset() {
        audioPlayer.setCutoff(false,
                settings.getCutoffControl().getCurrentValue());
        setSelected(false);
    }
}
