package com.solvato.widgets.filearchive;

import solvato.PanelFactory;

/** Shows the search results for the given item and refreshes the panels. */
final class ApplySelectionTask implements Runnable
{
	private TrackMetadata item;
	private FileArchiveSearchPanel dialog;

	/** Constructor. */
	ApplySelectionTask(FileArchiveSearchPanel dialog, TrackMetadata item)
	{
		this.dialog = dialog;
		this.item = item;
	}

	@Override
	public final void run()
	{
		// The state of orRadio is read when the task runs, not when the task was created.
		FileArchivePanel.getInstance().showSearchResults(item, dialog.orRadio.isSelected());
		PanelFactory.getInstance().refresh();
	}
}
