/*
 * Saves the group-and-subgroups toggle as a preference, then, if a file table exists, refreshes
 * the selection with a ProgressUpdateTask holding the table's selected row.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class GroupToggleListener implements ItemListener
{
	final FileArchivePanel2 owner;

	/** Constructor. */
	GroupToggleListener(FileArchivePanel2 parent)
	{
		this.owner = parent;
	}

	@Override
	public final void itemStateChanged(ItemEvent event)
	{
		owner.preferences.fa_setShowGroupAndSubgroups(event.getStateChange() == ItemEvent.SELECTED);

		// Without a file table, only the preference changes.
		if (owner.owner.getFileTable() != null)
		{
			int selection = owner.owner.getFileTable().getSelectedRow();

			ProgressUpdateTask task = new ProgressUpdateTask(this, selection);

			owner.owner.refreshSelected(false, false, task);
		}
	}
}
