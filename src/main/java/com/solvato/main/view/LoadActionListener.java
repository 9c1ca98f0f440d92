/*
 * Opens a file chooser on click, stores the chosen license file on the panel's owner and shows its
 * full path. It enables the submit button once both the purchase ID and the license field hold
 * text.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.FileChooserBase;
import solvato.OpenFileChooser;

/** This ActionListener shows a FileChooser.
*/
final class LoadActionListener implements ActionListener
{
	private ActivationPanel owner;

	LoadActionListener(ActivationPanel owner)
	{
		super();

		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// create filechooser
		FileChooserBase filechooser = new OpenFileChooser();

		// choose file
		owner.owner.licenseFile = filechooser.chooseFileIn(null, ActivationDialog.instance);

		// When no file comes back, licenseFile is still overwritten with null, but the field and
		// button keep their earlier state.
		if (owner.owner.licenseFile != null)
		{
			// display full path
			owner.owner.licenceField.setText(owner.owner.licenseFile.toString());

			// enable load button
			if (!owner.owner.purchaseIdField.getText().trim().equals("") && !owner.owner.licenceField.getText().equals(""))
			{
				// This listener only ever enables the button; a purchase ID made only of spaces
				// trims to empty and keeps it off.
				owner.owner.submitButton.setEnabled(true);
			}
		}
	}
}
