package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Erhöht den Wert des Reglers um einen großen Schritt.
 */
final class MajorTickIncrementListener implements ActionListener {

	MajorTickIncrementListener(LevelPanel panel) {
		this.owner = panel;
	}

	/**
	 * Each action raises the owner's tempo slider by one major tick spacing.
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.soundPlayer.getTempoSlider().increaseValueByMajorTickSpacing();
	}

	private LevelPanel owner;

}
