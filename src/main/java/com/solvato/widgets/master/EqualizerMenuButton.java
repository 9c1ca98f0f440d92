/*
 * Skinned menu button for the master equalizer whose only behaviour is the popup its mouse
 * listener opens on the held VolumeSlider, so the action, release and refresh hooks stay empty.
 */
package com.solvato.widgets.master;

import java.awt.event.ActionEvent;

import solvato.ActionButton;
import solvato.VolumeSlider;

public final class EqualizerMenuButton extends ActionButton {

	VolumeSlider equalizer;

	public EqualizerMenuButton(VolumeSlider equalizer) {
		super("master_effects,equalizer,b_menu", "meq_menu_on");
		this.equalizer = equalizer;
		applySkin("master_effects,equalizer,button", "menu");
		addMouseListener(new EqualizerMenuMouseListener(this));
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	}

	@Override
	public final void release() {
	}

	@Override
	public final void refresh() {
	}
}
