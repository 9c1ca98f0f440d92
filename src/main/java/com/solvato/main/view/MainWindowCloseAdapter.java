package com.solvato.main.view;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** This WindowListener quits the application or closes the wizard.
*/
final class MainWindowCloseAdapter extends WindowAdapter
{
	private ActivationDialog owner;
	
	MainWindowCloseAdapter(ActivationDialog owner)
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
		// quitOnClose decides whether closing this dialog ends the whole application or only the
		// dialog.
		if (owner.quitOnClose)
		{
			MainWindow2.getInstance().quit(true);
		}
		else
		{
			ActivationDialog.close(owner);
		}
	}
}
