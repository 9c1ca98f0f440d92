package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** This PropertyChangeListener resets the card layouts when a task is done.
 */
final class TaskDoneListener implements PropertyChangeListener
{
	private ActivationDialog panel;

	/** Creates a new instance for the specified owner panel.
	 *  @param panel The dialog's owner panel. */
	TaskDoneListener(ActivationDialog panel)
	{
		super();

		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only "task_done" triggers the reset; other property changes are ignored.
		if (e.getPropertyName().equals("task_done"))
		{
			// reset state
			panel.resetState();

			// switch card
			panel.cardLayout.show(panel.cardPanel, "invalid");
			// Both panels switch to their "invalid" card after the reset; CardLayout leaves a
			// panel unchanged if it has no card of that name.
			panel.secondCardLayout.show(panel.secondCardPanel, "invalid");
		}
	}
}
