/*
 * When a background task reports task_done, switches both of the owner's card panels to their
 * "enter" card and makes the submit button the default if the owner already has a root pane.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EnterCardTaskListener implements PropertyChangeListener {

	private ActivationDialog owner;
	private String message;

	EnterCardTaskListener(ActivationDialog owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			owner.cardLayout.show(owner.cardPanel, "enter");
			owner.secondCardLayout.show(owner.secondCardPanel, "enter");

			if (owner.getRootPane() != null) {
				owner.getRootPane().setDefaultButton(owner.submitButton);
			}

			// A null message leaves the pane's current text unchanged.
			if (message != null) {
				owner.messagePane.setText(message);
			}
		}
	}
}
