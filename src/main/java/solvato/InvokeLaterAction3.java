/*
 * A MIDI action that reads the stroke's value and hands it, with the mode number, to an InvokeTask
 * queued on the Swing event thread.
 */
package solvato;

import javax.swing.SwingUtilities;

final class InvokeLaterAction3 extends OverridableAction {
	final Mixer mainWindow;

	InvokeLaterAction3(Mixer mainWindow) {
		this.mainWindow = mainWindow;
	}

	@Override
	public final void actionPerformed(ActionContext stroke, int n) {
		int velocity = stroke.getValue();
		SwingUtilities.invokeLater(new InvokeTask(this, n, velocity));
	}
}
