package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Updates the selector when an item gets selected
 */
final class SelectionListener3 implements ItemListener {
	
	private Selector owner;
	
	SelectionListener3(Selector owner) {
		this.owner = owner;
	}
	
	public void itemStateChanged(ItemEvent e) {
		// An item change fires for both deselection and selection; only the SELECTED half updates
		// the list, so it updates once per change.
		if(e.getStateChange() == ItemEvent.SELECTED) {
			owner.list.update();
		}
	}
}
