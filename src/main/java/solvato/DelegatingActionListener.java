/*
 * Adapts an ActionTarget to Swing's ActionListener: every action event, whatever its source, just
 * calls the target's perform method.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegatingActionListener implements ActionListener
{
	private ActionTarget owner;

	DelegatingActionListener(ActionTarget ctx)
	{
		this.owner = ctx;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		owner.perform();
	}
}
