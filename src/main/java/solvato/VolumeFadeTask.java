package solvato;

import com.solvato.model.audio.NativePlayer;

import java.util.logging.Level;

import javax.swing.Timer;

/**
 * An internal worker thread that fades the sample
 * on the stop button press in the Sample Player.
 */
final class VolumeFadeTask implements Runnable {

	/*
	 * The slot holding the sample to fade.
	 */
	private SampleSlot slot;

    /**
     * The parent
     */
    private FadeController owner;

    /**
     * Creates a new thread.
     */
    VolumeFadeTask(final FadeController owner, final SampleSlot slot) {
    	this.owner = owner;
        this.slot = slot;
    }

    public final void run() {
    	
    	// Reset the stopped flag for detecting a new stop.
    	this.owner.stopRequested[this.slot.getSlotNr()] = false;
    	
    	// Calculate the delay of each fading step
    	// using the volume and the defined fade time.
    	final int delay = 500;
    	// Example: volume 50 gives 500 / 50 = 10 ms per step over 51 steps, about half a second;
    	// volume 0 gives no delay.
    	final int currentVolume = this.slot.getVolume();
    	int steps = currentVolume != 0 ? delay / currentVolume : 0;
    	if (steps < 0) {
    		steps = 0;
    	}

        for (int i=currentVolume; i>=0; i--) {
            
            // A stop during the fade rewinds the sample and returns at once, skipping the volume
            // restore and everything below.
            if (this.owner.stopRequested[this.slot.getSlotNr()] == true) {
            	// A new stop occurred, so reset the
            	// playposition to the beginning and stop this fade process.
            	NativePlayer.resetSamplePosition(this.slot.getSlotNr(), 0);
        		return;
            }
                              
            this.owner.setSlotVolume(this.slot, i);
            try {
                Thread.sleep(steps);
            } catch (final InterruptedException e) {
				// An interrupt is only logged; the fade continues with the next step.
				this.owner.logger
                    .log(Level.WARNING, "", e);
            }
        }

        // The starting volume is restored after the fade so the next play begins at the previous
        // level.
        this.owner.setSlotVolume(this.slot, currentVolume);
        
        final Timer runTimer = this.owner.runTimers[this.slot.getSlotNr()];
        if (runTimer != null) {
            runTimer.stop();
        }

        NativePlayer.playSample(this.slot.getSlotNr(), true);
        NativePlayer.resetSamplePosition(this.slot.getSlotNr(), 0);

        if (this.slot.isPlayOver()) {
            this.owner.onPlayOverFinished();
        }
    }
}
