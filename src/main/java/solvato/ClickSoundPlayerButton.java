package solvato;

/**
 * Triggers a play request for a sound player as a deferred
 * <code>Runnable</code>.
 * 
 * 
 */
final class ClickSoundPlayerButton implements Runnable {

    /**
     * The id of the sound player to be triggered
     */
    private int playerId;

    /**
     * Controller
     */
    private ThresholdDispatchAction mixerHolder;

    /**
     * Creates a new instance
     * 
     * @param mixerHolder PlayerController
     * @param playerId int
     */
    ClickSoundPlayerButton(ThresholdDispatchAction mixerHolder, int playerId) {
        // run() calls doClick, a Swing call, so post this Runnable to the event thread. The player
        // is looked up by id when it runs, not here.
        super();
        this.mixerHolder = mixerHolder;
        this.playerId = playerId;
    }

    /**
     * Runnable impl.
     */
    public final void run() {
        // Trigger play request for the given player
        this.mixerHolder.owner.getSoundPlayerPanelByPlayerID(this.playerId).getPlayToggle().doClick();
    }

}
