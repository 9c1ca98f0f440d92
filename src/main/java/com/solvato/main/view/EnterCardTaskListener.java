package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EnterCardTaskListener implements PropertyChangeListener {

	private EnterCardPanel owner;
	private String message;

	EnterCardTaskListener(EnterCardPanel owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			owner.cardLayout.show(owner.cardPanel, "enter");
			owner.statusLayout.show(owner.statusPanel, "enter");

			if (owner.getRootPane() != null) {
				owner.getRootPane().setDefaultButton(owner.defaultButton);
			}

			if (message != null) {
				owner.messageLabel.setText(message);
			}
		}
	}
}
