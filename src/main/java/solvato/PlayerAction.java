package solvato;

/**
 * An action which, when its value exceeds 64, triggers the playlist of the
 * first sound player.
 * 
 */
final class PlayerAction extends OverridableAction {

    /** The player, where this action will be sent. */
    private Mixer player;

    /**
     * Creates instance for the given component.
     * 
     * @param player
     *            the player who will be affected by this action.
     */
    PlayerAction(Mixer player) {
        this.player = player;

    }

    /**
     * Triggers the playlist of the first sound player when the value is above
     * 64.
     */
    @Override
    public final void actionPerformed(ActionContext context, int jumpsize) {
        // Strictly greater than 64: a value of 65 loads the selected track into the first player,
        // while 64 or less does nothing.
        if (context.getValue() > 64) {
            SoundPlayerPanel p1 = player.getSoundPlayer1();
            p1.loadSelectedTrack();
        }
    }
}
