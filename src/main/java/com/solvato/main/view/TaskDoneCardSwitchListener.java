/*
 * On a "task_done" property event, shows the demo dialog's "card1" card, then resizes the dialog.
 * It keeps the current width and derives the height from the start card's skin background icon.
 */
package com.solvato.main.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvato.SkinPanelUI;

final class TaskDoneCardSwitchListener implements PropertyChangeListener {

    private DemoDialog owner = null;

    TaskDoneCardSwitchListener(DemoDialog aDemoDialog) {
        owner = aDemoDialog;
    }

    public final void propertyChange(PropertyChangeEvent evt) {

        if (evt.getPropertyName().equals("task_done")) {
            owner.cardLayout.show(owner.cardPanel, "card1");

            // Any failure here, such as a UI that is not a SkinPanelUI or a missing icon, is
            // swallowed. The card stays shown at the old size.
            try {

                int width = owner.dialog.getWidth();
                int h_bg =
                        ((SkinPanelUI) owner.startCard.getUI()).getBackgroundIcon().getIconHeight();

                // Example: a background icon 300 pixels high gives a dialog height of 347.
                owner.setDialogSize(width, h_bg + 47);

            } catch (Exception e) {

                // ignore
            }
        }
    }
}
