package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** This WindowListener will close the dialog window.
*/
final class WindowCloseAdapter extends WindowAdapter
{
	private DemoDialog owner;
	
	/**
	 * Creates a new instance
	 * @param owner The owner of this instance. 
	 */
	WindowCloseAdapter(DemoDialog owner)
	{
		super();
		
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		// Delegates to the static DemoDialog.handleClose, which decides what closing the window
		// means.
		DemoDialog.handleClose(owner);
	}
}
