/*
 * Action listener that schedules a SoundPlayerStopTask on the Swing event thread for each event,
 * handing the task this listener.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class InvokeLaterListener implements ActionListener {
	final Mixer owner;
	
	InvokeLaterListener(Mixer owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		SwingUtilities.invokeLater(new SoundPlayerStopTask(this));	
	}				
}
