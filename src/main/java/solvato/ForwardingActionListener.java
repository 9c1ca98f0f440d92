/*
 * Action listener that, on every event, applies the sample slot panel's settings before calling
 * showForSlot with a null slot, false and a null third argument.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener {
//~ Instance fields --------------------------------------------------------

private SampleSlotPanel sampleSlotPanel;

//~ Constructors -----------------------------------------------------------

ForwardingActionListener(SampleSlotPanel sampleSlotPanel) {
this.sampleSlotPanel = sampleSlotPanel;
    }

//~ Methods ----------------------------------------------------------------

public final void actionPerformed(ActionEvent e) {
this.sampleSlotPanel.applySettings(); this.sampleSlotPanel.showForSlot(null, false, null);
    }
}
