/*
 * Calls close on the owning progress dialog when the user closes its window.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseWindowListener extends WindowAdapter {
	
	private ProgressDialog owner;

	CloseWindowListener(ProgressDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		owner.close();
	}
}
