/*
 * Item listener that, on each change of the controller's rename checkbox, stores the checkbox
 * state as the rename-to-artist-minus-title preference and then passes the same state to
 * Controller.refreshRenameState.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Stores the Rename-Artist-Title flag in the Preferences.
 */
final class RenameArtistTitleListener implements ItemListener {

    private Controller controller;

    RenameArtistTitleListener(Controller controller1) {
        controller = controller1;
    }

    public final void itemStateChanged(ItemEvent itemevent) {
        SystemPreferences.getInstance().fa_setRenameFilesToArtistMinusTitle(
            controller.renameCheckBox.isSelected());
        Controller.refreshRenameState(controller, controller.renameCheckBox.isSelected());

    }
}
