package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Cancels the dialog when the action is performed. */
final class CloseActionListener implements ActionListener
{
	private AddFilesPanel owner;

	/** Constructor. */
	CloseActionListener(AddFilesPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent event)
	{
		// Cancels through the static AddFilesPanel.cancelTask, the same path used when the window
		// closes.
		AddFilesPanel.cancelTask(owner);
	}
}
