package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** This KeyAdapter enables the action button if the form is valid.
*/
final class KeyReleaseAdapter extends KeyAdapter
{
	private RegistrationCard2Panel owner;
	
	/**
	 * Creates a new instance
	 * @param owner The owner of this instance. 
	 */
	KeyReleaseAdapter(RegistrationCard2Panel owner)
	{
		super();
		
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.KeyAdapter#keyReleased(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e)
	{
		// Rechecked on every key release so the button follows each edit of the form.
		owner.owner.actionButton.setEnabled(DemoDialog.isInputValid(owner.owner));
	}
}
