/*
 * Saves the toggle state as the preference that disables drag and drop in the archive tree;
 * selected disables it. The panel argument goes unused.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DnDToggleListener implements ItemListener
{
	DnDToggleListener(FileArchivePanel2 library)
	{
		super();
	}

	public void itemStateChanged(ItemEvent e)
	{
		SystemPreferences.getInstance().fa_setDisableDnDInFATree((e.getStateChange() == ItemEvent.SELECTED));
	}
}
