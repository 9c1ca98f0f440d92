/*
 * Forwards each mute-toggle change to MasterVolumePanel.setMuted, using the button's current
 * selection rather than the event's state.
 */
package com.solvato.widgets.master;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

 final class MuteListener implements ItemListener {
	private MasterVolumePanel panel;

	MuteListener(MasterVolumePanel panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		MasterVolumePanel.setMuted(panel, panel.muteButton.isSelected());
	}
}
