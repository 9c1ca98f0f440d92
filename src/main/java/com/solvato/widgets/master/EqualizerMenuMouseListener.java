/*
 * Opens the equalizer popup of the owning button's VolumeSlider at the point of any mouse press,
 * given in the button's own coordinates.
 */
package com.solvato.widgets.master;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class EqualizerMenuMouseListener extends MouseAdapter {
	private EqualizerMenuButton menu;

	EqualizerMenuMouseListener(EqualizerMenuButton menu) {
		this.menu = menu;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		menu.equalizer.showPopupMenu(e.getPoint());
	}
}
