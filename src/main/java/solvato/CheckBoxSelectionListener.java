package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This listener hides the side list buttons when the check box gets
 * selected.
 */
final class CheckBoxSelectionListener implements ItemListener {
    // Instance members.
    private SideListPanel sideListPanel = null;

    /**
     * This constructor initializes the item listener.
     */
    CheckBoxSelectionListener(SideListPanel sideListPanel) {
        super();
        this.sideListPanel = sideListPanel;
    }

    /** This listener event is called on changing the selection state. */
    public final void itemStateChanged(ItemEvent event) {
        // Deselecting does nothing here, so only a change into split mode hides the side list
        // buttons.
        if (this.sideListPanel.splitModeButton.isSelected()) {
            this.sideListPanel.hideSideListButtons();
        }
    }
}
