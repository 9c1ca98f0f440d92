package solvato;

import java.awt.event.ItemEvent;

/**
 * Selects one of the fading modes of the fading panel.
 */
public final class FadingModeButton extends SkinnableButton {

    private int mode;

    public FadingModeButton(boolean playlistMode, int mode, String messageKey, String skinId, String actionKey) {
        super(messageKey, actionKey);
        this.mode = mode;
        if (playlistMode) {
            setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/togglebutton[@id='" + skinId + "']");
        } else {
            setSkinPath("mixer/switchable_panel/fadingpanel/togglebutton[@id='" + skinId + "']");
        }
    }

    public final int getMode() {
        return mode;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            FadingBasePanel.getInstance().setFadingMode(mode);
        }
    }
}
