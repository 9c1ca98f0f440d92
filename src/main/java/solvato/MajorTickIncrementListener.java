package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Erhöht den Wert des Reglers um einen großen Schritt.
 */
final class MajorTickIncrementListener implements ActionListener {

	MajorTickIncrementListener(KnobControlPanel panel) {
		this.owner = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.levelChannel.getKnob().increaseValueByMajorTickSpacing();
	}

	private KnobControlPanel owner;

}
