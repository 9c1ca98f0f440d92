/*
 * Reacts to the first card's task_done event by showing card1 and fitting the dialog height to the
 * card's skin background while keeping its width.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

import solvato.SkinPanelUI;

final class DemoTaskDoneListener implements PropertyChangeListener {

	private DemoActivationDialog dialog;

	DemoTaskDoneListener(DemoActivationDialog dialog) {
		this.dialog = dialog;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			dialog.cardLayout.show(dialog.cardPanel, "card1");
			try {
				SkinPanelUI panelUi = (SkinPanelUI) dialog.firstCard.getUI();
				Icon backgroundIcon = panelUi.getBackgroundIcon();
				int height = backgroundIcon.getIconHeight();

				// Adds 47 px to the image height, so 293 gives 340; if the UI is not a SkinPanelUI
				// or has no icon, the exception is swallowed and the size stays as it was.
				dialog.resizeDialog(dialog.dialog.getWidth(), height + 47);
			} catch (Exception e1) {
			}
		}
	}
}
