/*
 * Skinned toggle that turns tracks mode on or off for a player row and saves the choice per row in
 * the preferences.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;

final class TracksModeCheckBox extends SkinnableButton {

    TracksModeCheckBox(SoundPlayerPanel player, SoundPlayerPanel parent, String skinLocation, String tooltipLocation) {
        super(parent, skinLocation, tooltipLocation);
        this.owner2 = player;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        // When native feature 6 is available, toggling changes nothing.
        if (!NativePlayer.isFeatureAvailable(6)) {
        this.owner.setTracksMode(e.getStateChange() == ItemEvent.SELECTED);
        // The row index of player, not of parent, keys the stored value.
        SystemPreferences.getInstance().sp_setTracksModeOn(this.owner2.getRowIndex(), isSelected());
        }
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (SystemPreferences.getInstance().isWaitListMode()) {
            setVisible(false);
        }
        else {
            // Outside wait list mode the visibility stays as it was, so a hidden box is not shown
            // again here.
            setVisible(isVisible());
        }

    }
    
    private SoundPlayerPanel owner2;
}
