/*
 * Waits for the "task_done" property change and then refreshes the selection of the given
 * FileArchivePanel, passing false for both flags.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Refreshes the panel once the task is done. */
final class TaskDoneListener4 implements PropertyChangeListener
{
	private FileArchivePanel target;

	/** Constructor. */
	TaskDoneListener4(FileArchivePanel target)
	{
		this.target = target;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event)
	{
		// Any other property name leaves the panel untouched.
		if(event.getPropertyName().equals("task_done"))
		{
			target.refreshSelected(false, false);
		}
	}
}
