package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.MessageDialog;

/** This ActionListener activates the demo version when the [Activate] button is clicked. */
final class ActivateDemoListener implements ActionListener
{
	private ActivationPopup owner;

	ActivateDemoListener(ActivationPopup owner)
	{
		super();

		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only a successful key preparation leads to shutdown; on failure the popup stays open so
		// the user can try again.
		if (MainWindow.prepareUserKey())
		{
			// Always-on-top is dropped first so the popup does not cover the message dialog.
			owner.setAlwaysOnTop(false);
			MessageDialog.showErrorDialog(owner.asWindow(), owner.messages.createMessageNew("general/dialogs/jdialog[@id='activate_demo']/message"));

			// shutdown the application
			MainWindow.getInstance().shutdown(false);
		}
		else
		{
			// activation failed
			owner.setAlwaysOnTop(false);
			MessageDialog.showErrorDialog(owner, owner.messages.createMessageNew("general/dialogs/jdialog[@id='activate_demo_error']/message"));
			// Restored after the dialog call returns, because the popup remains open for another
			// attempt.
			owner.setAlwaysOnTop(true);
		}
	}
}
