/*
 * Picks the deck on the side the fader points to: player 1 when the panel's crossfaderPastCenter
 * flag is set, otherwise player 2. When play is requested, that deck starts only if auto-mix is
 * selected or animationLock is set, ready is set, the deck exists and is idle, and its level is
 * above zero.
 */
package solvato;

//restores the crossfader value and optionally starts the next player

final class SetValueAndPlayTask implements Runnable
{
	private MixerCrossfaderPanel context;
    private double oldValue;
    private boolean play;

    SetValueAndPlayTask(MixerCrossfaderPanel f, double aOldValue, boolean aPlay)
    {
        context = f;
        oldValue = aOldValue;
        play = aPlay;
    }

    @Override
    public final void run()
    {        
    	AutoMixController.getInstance().getCurrentDeck();
    	
        DualSoundPlayer dpanel = DualSoundPlayer.getInstance();
        SoundPlayerPanel nextPlayer = dpanel.getPlayer1();
        
        if (!context.crossfaderPastCenter)
           nextPlayer = dpanel.getPlayer2();
        
        // restore the crossfader value
        context.crossfader.setValue(oldValue);
         
        if (play) {
        	
            synchronized (context.animationLock) {

            	synchronized (context.ready) {
                    if (((MixerPanel.getInstance().getMidPanel().getFadingPanel().getAutoMixButton().isSelected())
                            || context.animationLock)
                            && context.ready
                            && nextPlayer != null && !nextPlayer.isPlaying()) {
                        final double level;
                        // The level is read for whichever deck was chosen, so a deck at level 0.0
                        // stays silent even when every other condition holds, and both flags then
                        // stay set.
                        if (nextPlayer == dpanel.getPlayer1()) {
                            level = PlayerLevels.getPlayer1Level();
                        } else {
                            level = PlayerLevels.getPlayer2Level();
                        }

                        if (level > 0.0) {
                            // reset lock
                            context.animationLock = false;
                            // reset ready flag, so we won't call startPlayback again
                            context.ready = false;
                            nextPlayer.startPlayback(true, true);
                        }
                    }
            	}
            }
        }
        
    }

}
