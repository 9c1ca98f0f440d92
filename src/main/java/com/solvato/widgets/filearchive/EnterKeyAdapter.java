package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Start search on the enter key. */
final class EnterKeyAdapter extends KeyAdapter
{
	private SearchPanel owner;

	/** Constructor. */
	EnterKeyAdapter(SearchPanel parent)
	{
		super();
		this.owner = parent;
	}

	/** Press enter for search. */
	public final void keyPressed(KeyEvent keyevent)
	{
		super.keyPressed(keyevent);

		if(keyevent.getKeyCode() == KeyEvent.VK_ENTER)
		{
			// doClick fires the search button's action listeners, so Enter behaves exactly like
			// clicking the button.
			owner.searchButton.doClick();
		}
	}
}
