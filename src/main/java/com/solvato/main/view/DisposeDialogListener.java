/*
 * Handles a click by writing -1 into the shared one-element result array and then disposing the
 * window that contains the given button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvato.RepeatButton;

/** This ActionListener will close the dialog window.
*/
final class DisposeDialogListener implements ActionListener
{
	private RepeatButton dialog;
	private int[] result;

	DisposeDialogListener(MainWindow owner, int[] result, RepeatButton dialog)
	{
		super();

		this.result = result;
		this.dialog = dialog;
	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only slot 0 is written, so the array needs at least one element; whoever holds the same
		// array sees -1 there.
		result[0] = -1;

		// The button must sit inside a window when clicked, since getWindowAncestor returns null
		// otherwise.
		SwingUtilities.getWindowAncestor(dialog).dispose();
	}
}
