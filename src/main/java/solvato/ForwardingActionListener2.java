/*
 * An action listener that calls applyChanges on the key mapping panel each time a button or menu
 * item fires it.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener2 implements ActionListener {
	private KeyMappingPanel controlPanel;

	ForwardingActionListener2(KeyMappingPanel keyMappingPanel) {
		controlPanel = keyMappingPanel;
	}

	public final void actionPerformed(ActionEvent ae) {
        controlPanel.applyChanges();
    }
}
