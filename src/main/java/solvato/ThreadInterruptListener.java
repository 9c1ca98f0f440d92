/*
 * Action listener that holds a ThreadOwner and, on each event, calls interrupt on a local
 * scan-thread reference.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ThreadInterruptListener implements ActionListener {
	private ThreadOwner owner;

	ThreadInterruptListener(ThreadOwner owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		ThreadOwner owner = this.owner;
		// the thread reference is always null here
		Thread scanThread = null;
		scanThread.interrupt();
	}
}
