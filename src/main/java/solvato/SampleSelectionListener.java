/*
 * Toggle listener for one sample button in a fade controller; the button's index in the controller
 * picks the sample at the same index in the sample bank. Selecting switches the button to its
 * pressed color and plays that sample; deselecting restores its normal color and stops it.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SampleSelectionListener implements ItemListener {
    private FadeController table;
    private NaviToggleButton checkbox;
    SampleSelectionListener(final FadeController table,
            final NaviToggleButton checkbox) {
        this.table = table;
        this.checkbox = checkbox;
    }

    public final void itemStateChanged(final ItemEvent e) {
        int index = table.indexOf(checkbox);
        if (e.getStateChange() == ItemEvent.SELECTED) {
            checkbox.setForeground(checkbox.getPressedColor());
            FadeController t = this.table;
            t.playSample((SampleSlot)t.getSampleBank().getSamples().get(index));
        }else{
            checkbox.setForeground(checkbox.getNormalColor());
            FadeController t = table;
            t.stopSample((SampleSlot)t.getSampleBank().getSamples().get(index));
        }
    }
}
