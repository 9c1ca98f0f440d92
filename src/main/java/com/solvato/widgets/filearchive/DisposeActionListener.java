/*
 * Disposes the window held by the given ImportDialog on every action event it receives.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener
{
	private ImportDialog	window;

	DisposeActionListener(ImportDialog window)
	{
		super();
		this.window = window;
	}

	public void actionPerformed(ActionEvent event)
	{
		window.window.dispose();
	}
}
