package com.solvato.main.view;

import com.bley.javax.swing.SwingProperties;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This WindowListener docks a FileArchive frame.
 */
final class FileArchiveCloseAdapter extends WindowAdapter
{
	/** The MainPanel. */
	private MainPanel owner;

	/** Creates a new instance
	 * @param owner The MainPanel.
	 */
	FileArchiveCloseAdapter(MainPanel owner)
	{
		super();

		// windowClosing re-adds the archive to the card panel before disposing the frame; Swing
		// moves a component to its new parent, so the archive survives the disposal.
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		// put the filearchive back in the card panel
		owner.cardPanel.add(owner.fileArchive, "filearchive");

		// set flag
		owner.setDocked(true);

		// save changes
		SwingProperties.getInstance().saveSwingProperties();

		// destroy window
		owner.undockedFrame.dispose();

		// dock
		owner.undockedFrame = null;
	}
}
