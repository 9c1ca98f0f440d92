package solvato;

import java.awt.event.ItemEvent;

/**
 * A toggle button which switches the low-pass efx of the soundplayer on/off.
 */
public final class CutoffToggleButton extends SkinnableButton {

    /** The settings model for the mixer, where this button is located. */
    private AbstractChannelStrip settings;

    /**
     * Creates instance for a sound player and sets the default skin.
     * 
     * @param p1
     *            the sound player.
     * @param mixerPanel
     *            the mixer panel, in which this button should be found.
     */
    public CutoffToggleButton(SoundPlayerPanel p1, AbstractChannelStrip mixerPanel) {
        super(p1, "mixer,b_cutoff_on_off", "");

        this.settings = mixerPanel;

        addMouseListener(new RightClickSelectListener2(this));

        // The key is built from the player's row index, e.g. row 1 gives "p1_cutoff_on".
        this.actionKey = "p" + p1.getRowIndex() + "_cutoff_on";
        setSkinPath("mixer,togglebutton", "cutoff_on_off");
    }

    /**
     * Enables/disables the low-pass filter when the button is pressed.
     * 
     * @param e
     *            describes the state of this button.
     */
    @Override
    public final void itemStateChanged(ItemEvent e) {
        // The current pitch slider output is passed along with the on/off flag.
        player.setFilterEnabled(e.getStateChange() == ItemEvent.SELECTED,
                settings.getPitchSlider().getOutputValue());
        if (isSelected()) {
            setState(1);
        } else {
            setState(2);
        }
    }

    /**
     * Resets this button.
     */
    public final void reset() {
        // Turns the filter off directly, so it is off even when setSelected leaves the state
        // unchanged and no item event follows.
        player.setFilterEnabled(false,
                settings.getPitchSlider().getOutputValue());
        setSelected(false);
    }
}
