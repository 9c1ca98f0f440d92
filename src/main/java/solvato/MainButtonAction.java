/*
 * Action that turns any trigger into a simulated click on the progress panel of the deck its
 * bindings return.
 */
package solvato;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MainButtonAction
	extends AbstractAction
{
	private PlayerActionBindings bindings;
	MainButtonAction(PlayerActionBindings bindings)
	{
		super();
		this.bindings = bindings;
	}

	public final void actionPerformed(ActionEvent e)
	{
		bindings.getDeck().getProgressPanel().doClick();
	}
}
