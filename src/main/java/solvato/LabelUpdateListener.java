/*
 * Keeps a sound settings label showing the current value of a slider, prefixed by a fixed text.
 */
package solvato;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LabelUpdateListener
    implements ChangeListener
{

    private String label;
    private SoundSettingsPanel owner;

    LabelUpdateListener(SoundSettingsPanel soundsettingspanel, String s)
    {
        owner = soundsettingspanel;
        label = s;
    }

    public final void stateChanged(ChangeEvent changeevent)
    {
        // This always reads the DSP buffer slider, whichever source fired. For example, label
        // "Buffers" and value 4 give "Buffers: 4".
        owner.dspBufferCountLabel.setText(label + ": " + owner.dspBufferCountSlider.getValue());
    }
}
