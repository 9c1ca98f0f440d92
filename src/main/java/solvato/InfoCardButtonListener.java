package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches to the info card.
 */
final class InfoCardButtonListener implements ActionListener {

	private MiddleConsolePanel owner;

	/**
	 * Creates the listener.
	 * @param p the panel to manipulate
	 */
	InfoCardButtonListener(MiddleConsolePanel p) {
		owner = p;
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		// This name must be the one the info card was added under in MiddleConsolePanel.
		owner.showCard("card.info");
	}
}
