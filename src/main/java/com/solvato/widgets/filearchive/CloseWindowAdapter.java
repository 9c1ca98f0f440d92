package com.solvato.widgets.filearchive;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Cancels the dialog when its window is closed. */
final class CloseWindowAdapter extends WindowAdapter
{
	private AddFilesPanel owner;

	/** Constructor. */
	CloseWindowAdapter(AddFilesPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		// Closing the window cancels the same way as the close action does.
		AddFilesPanel.cancelTask(owner);
	}
}
