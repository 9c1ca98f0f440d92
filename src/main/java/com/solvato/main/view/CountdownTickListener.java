/*
 * Each timer tick lowers owner.countdown by one and repaints; reaching exactly zero stops the
 * timer and enables the start button, so a start value of 3 takes three ticks.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CountdownTickListener implements ActionListener {
	private ActivationPopup owner;

	CountdownTickListener(ActivationPopup owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.countdown -= 1;
		if (owner.countdown == 0) {
			owner.timer.stop();
			owner.startButton.setEnabled(true);
		}
		owner.repaint();
	}
}
