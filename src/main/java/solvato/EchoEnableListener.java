package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the echo on or off with the enable button of the echo panel.
 */
final class EchoEnableListener implements ActionListener {

	private EchoEffectPanel panel;

	EchoEnableListener(EchoEffectPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.sendSettings(0);
	}
}
