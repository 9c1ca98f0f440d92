/*
 * Passes any action event on to FrameClosingDialog's static applyChoice for the dialog given at
 * construction. The event itself is never read.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelegateActionListenerBo implements ActionListener {

	private FrameClosingDialog dialog;

	DelegateActionListenerBo(FrameClosingDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		FrameClosingDialog.applyChoice(dialog);
	}
}
