package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** This ActionListener will close the dialog window.
*/
final class CloseActionListener implements ActionListener
{
	private ActivationDialog owner;
	
	CloseActionListener(ActivationDialog owner)
	{
		super();
		
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Closing goes through the static ActivationDialog.close, the same path the window-closing
		// adapter uses.
		ActivationDialog.close(owner); 
	}
}
