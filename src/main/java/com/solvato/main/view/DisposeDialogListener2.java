/*
 * Handles a button press by writing CLOSED_OPTION into a shared result slot and then disposing the
 * window that contains the button.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import solvato.RepeatButton;

final class DisposeDialogListener2 implements ActionListener {

	private RepeatButton button;
	private int[] results;

	DisposeDialogListener2(MainWindow owner, int[] results, RepeatButton button) {
		this.results = results;
		this.button = button;
	}

	public final void actionPerformed(ActionEvent e) {
		// Written before dispose, so code that reads results[0] once the window closes sees
		// CLOSED_OPTION.
		results[0] = JOptionPane.CLOSED_OPTION;
		SwingUtilities.getWindowAncestor(button).dispose();
	}
}
