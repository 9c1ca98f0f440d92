/*
 * Listens for property changes and, on the "task_done" event, refreshes the selection of the given
 * FileArchivePanel with both flags false.
 */
package com.solvato.widgets.filearchive;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Refreshes the panel once the task is done. */
final class TaskDoneChangeListener implements PropertyChangeListener
{
	private FileArchivePanel target;

	/** Constructor. */
	TaskDoneChangeListener(FileArchivePanel target)
	{
		this.target = target;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event)
	{
		// All other property names are ignored.
		if(event.getPropertyName().equals("task_done"))
		{
			target.refreshSelected(false, false);
		}
	}
}
