/*
 * Skinned button for forward frame search on a sound player. Its actionPerformed deliberately does
 * nothing. pressSearchForward instead clicks the button visually and then drives the player's
 * forward frame search.
 */
package solvato;

import java.awt.event.ActionEvent;

public final class FrameSearchForwardButton extends ActionButton {

    public FrameSearchForwardButton(final SoundPlayerPanel source_spp) {

        super(source_spp, "soundplayer,b_search_forward", "frameSearchForward");

        applySkin(
            "dualsoundplayer,soundplayer,button",
            "fsf");
        addMouseListener(new ButtonMouseListener (this));
    }


    /**
     *         (non-Javadoc)
     * @see    java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public final void actionPerformed(final ActionEvent ae) {
        // intentionally empty
    }

    
public final void pressSearchForward() {
    doClick();

        if (!player.isPlaying()) {
            player.frameSearchForward(true);
        }
    player.frameSearchForward(true);
}

}
// class FrameSearchForwardButton
