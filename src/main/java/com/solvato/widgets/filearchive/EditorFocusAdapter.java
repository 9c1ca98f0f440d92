package com.solvato.widgets.filearchive;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener that only passes the focus events on. */
final class EditorFocusAdapter extends FocusAdapter
{
	/** Constructor. The panel is not used. */
	EditorFocusAdapter(SearchPanel dummy)
	{
	}

	/**
	 * FocusAdapter's own handlers are empty, so this listener itself changes nothing on focus
	 * events.
	 */
	@Override
	public final void focusGained(FocusEvent e)
	{
		super.focusGained(e);
	}

	@Override
	public final void focusLost(FocusEvent e)
	{
		super.focusLost(e);
	}
}
