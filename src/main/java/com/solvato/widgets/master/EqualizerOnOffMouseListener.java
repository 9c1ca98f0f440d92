/*
 * Lets the right mouse button drive the on/off toggle: a right press selects it and a right
 * release deselects it, so it stays on only while that button is held.
 */
package com.solvato.widgets.master;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class EqualizerOnOffMouseListener extends MouseAdapter {
	private EqualizerOnOffButton button;

	EqualizerOnOffMouseListener(EqualizerOnOffButton button) {
		this.button = button;
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			this.button.setSelected(false);
		}
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			this.button.setSelected(true);
		}
	}
}
