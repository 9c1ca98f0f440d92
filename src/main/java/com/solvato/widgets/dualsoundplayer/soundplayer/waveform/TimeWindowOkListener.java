/*
 * Applies the seconds typed in the time window dialog to its owner panel in milliseconds, then
 * closes the dialog.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvato.ContextMenuTextField;

/**
 * ActionListener invoked by ok button of time window dialog 
 */
final class TimeWindowOkListener implements ActionListener {

	private ContextMenuTextField textField;
	private TimeWindowDialog dialog;
	
	TimeWindowOkListener(TimeWindowDialog dialog, ContextMenuTextField textField) {
		this.dialog = dialog;
		this.textField = textField;
	}
	
	public final void actionPerformed(ActionEvent e) {
		String value;
		
		// Text with any non-digit leaves the dialog open; digits such as "30" set 30000, while
		// empty or too-long text fails parsing and closes the dialog unchanged.
		if ((value = textField.getText()).matches("[0-9]*")) {
			try {
				dialog.owner.setInterval(new Long(value).longValue() * 1000L);
			} catch(NumberFormatException e2) {}
			dialog.dispose();
		}
	}
}
