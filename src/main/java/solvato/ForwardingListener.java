/*
 * Action listener that calls updateKey on its SamplePlayerConfigPanel for every event it receives;
 * the event itself is never read.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingListener implements ActionListener {
	//-------------------------
	private SamplePlayerConfigPanel owner;

	ForwardingListener(SamplePlayerConfigPanel source) {
		this.owner = source;
	}

	//-------------------------
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public final void actionPerformed(ActionEvent e) {
		owner.updateKey();
	}
}
