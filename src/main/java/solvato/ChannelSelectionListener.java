package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sends the echo settings to the channel chosen in the echo panel.
 */
final class ChannelSelectionListener implements ItemListener {

	private EchoEffectPanel panel;

	ChannelSelectionListener(EchoEffectPanel panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			panel.channel = (AbstractPlayer) e.getItem();
			panel.sendSettings(0);
		}
	}
}
