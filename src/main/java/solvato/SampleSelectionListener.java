package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SampleSelectionListener implements ItemListener {
    private ComponentOwner table;
    private NaviToggleButton checkbox;
    SampleSelectionListener(final ComponentOwner table,
            final NaviToggleButton checkbox) {
        this.table = table;
        this.checkbox = checkbox;
    }

    public final void itemStateChanged(final ItemEvent e) {
        int index = table.indexOf(checkbox);
        if (e.getStateChange() == ItemEvent.SELECTED) {
            checkbox.setForeground(checkbox.getSelectedForeground());
            FadeController t = this.table.fadeController;
            t.playSample((SampleSlot)t.getSampleBank().getSamples().get(index));
        }else{
            checkbox.setForeground(checkbox.getNormalForeground());
            FadeController t = table.fadeController;
            t.stopSample((SampleSlot)t.getSampleBank().getSamples().get(index));
        }
    }
}
