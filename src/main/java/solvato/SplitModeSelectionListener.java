package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** The second split button hides the list buttons and shows the other split view. */
final class SplitModeSelectionListener implements ItemListener {

    private SideListPanel owner;

    SplitModeSelectionListener(SideListPanel owner) {
        this.owner = owner;
    }

    public final void itemStateChanged(ItemEvent e) {
        if (owner.secondSplitModeButton.isSelected()) {
            owner.hideSideListButtonsAndRefresh();
        }
    }
}
