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
		owner.owner.selectedFile = filechooser.chooseFileIn(null, WizardPanel.instance);

		if (owner.owner.selectedFile != null)
		{
			// display full path
			owner.owner.pathField.setText(owner.owner.selectedFile.toString());

			// enable load button
			if (!owner.owner.nameField.getText().trim().equals("") && !owner.owner.pathField.getText().equals(""))
			{
				owner.owner.loadButton.setEnabled(true);
			}
		}
	}
}
