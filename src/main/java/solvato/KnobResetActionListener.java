/*
 * Action listener that calls showForSlot on its sample slot panel with the arguments null, false
 * and null.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Leitet das Action-Event an das Panel weiter.
 */
final class KnobResetActionListener implements ActionListener {

	private SampleSlotPanel owner;

	KnobResetActionListener(SampleSlotPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.showForSlot(null, false, null);
	}
}
