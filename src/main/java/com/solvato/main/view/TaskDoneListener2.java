/*
 * On a "task_done" property change, switches DemoDialog's card layout to "card1". It then resizes
 * the dialog to the start card's skin background height plus 47, keeping the current width.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.SkinPanelUI;

final class TaskDoneListener2 implements PropertyChangeListener {

	private DemoDialog panel;

	TaskDoneListener2(DemoDialog panel) {
		this.panel = panel;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			panel.cardLayout.show(panel.cardPanel, "card1");
			try {
				// For example, a background 300 pixels high gives a dialog height of 347. Any
				// exception is swallowed, so the card still switches but the size stays as it was.
				int skinHeight = ((SkinPanelUI)panel.startCard.getUI())
						.getBackgroundIcon().getIconHeight();
				panel.setDialogSize(panel.dialog.getWidth(), skinHeight + 47);
			} catch (Exception ex) {
			}
		}
	}
}
