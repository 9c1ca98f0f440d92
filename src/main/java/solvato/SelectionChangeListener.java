package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Einfaches Listener-Objekt. Aktualisiert das Panel, solange der zugehörige
 * Button selektiert ist.
 */
final class SelectionChangeListener implements ItemListener {

	SelectionChangeListener(SideListPanel panel) {
		owner = panel;
	}

	/** ItemListener */
	public final void itemStateChanged(ItemEvent e) {

		// Runs on every item event but acts only while the owner's wait-list button is selected.
		if (owner.waitlistButton.isSelected()) {
			owner.onWaitlistSelected();
		}
	}

	/** Unser Besitzer */
	private SideListPanel owner;

}
