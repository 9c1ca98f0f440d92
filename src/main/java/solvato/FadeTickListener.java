package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

/**
 * Handles one tick of a {@link FadeProcess}
 */
final class FadeTickListener implements ActionListener {
	

		private FadeProcess owner;

		/**
		 * Constructs a new {@link FadeTickListener} for {@code owner}.
		 */
		FadeTickListener(FadeProcess owner) {
			this.owner = owner;
		}
		
		public void actionPerformed(ActionEvent e) {
			// The counter is advanced first, so the first tick uses timeOfTick(1).
			owner.tick++;
			
			// compute the time of this tick
			owner.currentTime = 100 * FadeProcess.timeOfTick(owner.tick);
			
			// then advance the fade
			owner.target.step(0.3);
			
			// and sleep a while
			long timeToWait = (long)(owner.currentTime - owner.lastTime);
			// Thread.sleep rejects a negative duration, so a tick that is already late waits zero.
			if (timeToWait < 0)	timeToWait = 0;
			
			try {
				Thread.sleep(timeToWait);
			} catch (InterruptedException ex) {
				owner.logger.log(Level.WARNING, "", ex);
			}
			// lastTime advances even when the sleep was interrupted, so the next wait is measured
			// from this tick.
			owner.lastTime = owner.currentTime;
		}
}
