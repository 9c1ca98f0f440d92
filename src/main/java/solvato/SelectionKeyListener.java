/*
 * On every key release in the file info dialog, applies its changes immediately if the auto-apply
 * box is ticked.
 */
package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SelectionKeyListener extends KeyAdapter {
	private FileInfoDialog owner;

	SelectionKeyListener(FileInfoDialog owner) {
		super();
		this.owner = owner;
	}
	
	//----------------------------------------------------
	public final void keyReleased(KeyEvent e) {
		if (owner.autoApplyBox.isSelected())
			owner.applyChanges();
	}
}
