package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.SkinPanelUI;

final class TaskDoneListener2 implements PropertyChangeListener {

	private DemoPanel panel;

	TaskDoneListener2(DemoPanel panel) {
		this.panel = panel;
	}

	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("task_done")) {
			panel.cardLayout.show(panel.cardPanel, "card1");
			try {
				int skinHeight = ((SkinPanelUI)panel.skinnedPanel.getUI())
						.getBackgroundIcon().getIconHeight();
				panel.setDialogSize(panel.contentPanel.getWidth(), skinHeight + 47);
			} catch (Exception ex) {
			}
		}
	}
}
