package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * Schedules a DeselectFirstPlayerTask on the EDT whenever an
 * action is fired.
 * 
 * 
 */
final class DeferredActionListener implements ActionListener {

    /**
     * this Mixer instance
     */
    final Mixer owner;

    /**
     * Create a new instance
     * 
     * @param owner Mixer
     */
    DeferredActionListener(Mixer owner) {
	super();
	this.owner = owner;

    }

    /**
     * Callback for the action event
     * 
     * @param event ActionEvent
     */
    public final void actionPerformed(ActionEvent event) {
	// invokeLater runs the task after the current event has finished dispatching. The listener
	// passes itself so the task can reach owner.
	SwingUtilities.invokeLater(new DeselectFirstPlayerTask(this));
    }
    
}
