package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the dialog
 * 
 * 
 */
final class ShowActionListener implements ActionListener {

    /**
     * The SetupDialog
     */
    private SetupDialog owner;

    /**
     * Creates a new instance
     * 
     * @param owner SetupDialog
     */
    ShowActionListener(SetupDialog owner) {
	this.owner = owner;
    }

    /**
     * Callback for the action
     * 
     * @param ev ActionEvent
     */
    public final void actionPerformed(ActionEvent ev) {
	// Every action applies the dialog's settings with the flag set to true; the event is not
	// inspected.
	SetupDialog.applySettings(this.owner, true);
    }

}
