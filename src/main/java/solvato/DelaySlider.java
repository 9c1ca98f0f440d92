/*
 * Knob for a delay value in milliseconds, ranging from 0 to 20000, with 8000 as the start and
 * reset value. A change only asks the owning panel to refresh, and nothing is written to the mixer
 * here.
 */
package solvato;

import javax.swing.event.ChangeEvent;

import com.solvato.model.audio.NativePlayer;

public final class DelaySlider extends BaseSlider
{
    private AgcPanel owner;

    public DelaySlider(AgcPanel owner)
    {
        super(null);
        this.owner = owner;
        this.setMinimum(0);
        this.setMaximum(20000);
        // The skin and the scaled-value reset apply only when NativePlayer reports feature 1; the
        // starting value of 8000 is set either way.
        if (NativePlayer.isFeatureAvailable(1))
        {
            this.setScaledValue(0);
            this.loadSkin("master_effects/agc/knob[@id='delay']");
        }
        this.setValue(8000);
    }

    /*
     *  Resets the model.
     */

    @Override
    public final void setValueCenter()
    {
        int value = 8000;
        this.setValue(value);
    }

    /**
     *  Returns a tooltip with the current value
     */
    @Override
    public final String getToolTipText()
    {
        int value = this.getValue();
        // Example: a value of 8000 with description D gives "8000 ms (D)"; with no description it
        // gives just "8000 ms".
        String strVal = value + " ms";
        String paramDescription = this.getName3();
        if (paramDescription != null)
        {
            strVal = strVal + " (" + paramDescription + ")";
        }
        return strVal;
    }

    public final void onSettingsChanged()
    {
    }

    @Override
    public final int getScaledValue()
    {
        // The raw slider value already is the scaled value, so no conversion applies.
        return this.getValue();
    }

    @Override
    public final void writeToMixer()
    {
    }

    @Override
    public final void stateChanged(ChangeEvent arg0)
    {
        this.owner.refresh();
    }
}
