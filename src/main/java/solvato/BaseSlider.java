package solvato;

import javax.swing.event.ChangeListener;

/**
 * Base of the skinned knobs of the mixer and the master section: passes its value to the engine on each change.
 */
public abstract class BaseSlider extends SkinnedSlider2 implements ChangeListener {

    /** The player this knob controls, null for master knobs. */
    protected AbstractPlayer player;

    private int knobType;

    public BaseSlider(AbstractPlayer player) {
        super(player, 0, 200);
        this.player = player;
        addChangeListener(this);
        addMouseListener(new CenterResetMouseListener(this));
    }

    /**
     * Loads the skin of the knob with the given id under the given (comma separated) parent path.
     */
    public final void loadSkin(String parent, String id) {
        loadSkin(parent.replace(',', '/') + "[@id='" + id + "']");
    }

    public final void setKnobType(int knobType) {
        this.knobType = knobType;
    }

    public final int getKnobType() {
        return knobType;
    }

    /**
     * Sets the knob from a MIDI value (0 ... 127), scaled onto the knob's range.
     */
    public final void setScaledValue(int midiValue) {
        setValue(getMinimum() + midiValue * (getMaximum() - getMinimum()) / 127);
    }

    /**
     * Returns the value as the engine takes it.
     */
    public int getScaledValue() {
        return getValue();
    }

    /** Stores the knob's value in the mixer preferences. */
    public void writeToMixer() {
    }

    public void resetToCenter() {
        setValueCenter();
    }

    /** Called when the mouse enters the knob: shows its tooltip at once. */
    public final void handleMouseEntered() {
        setToolTipText(getToolTipText());
    }
}
