/*
 * Fades out the owning controller's sound panel over a fixed 2500 ms, keeping the shared fading
 * flag set while it works and putting the playback position back where it started when done.
 */
package solvato;

import java.util.logging.Level;

final class FadeOutRunnable implements Runnable {

    private FadeOutController owner;

    FadeOutRunnable(FadeOutController owner) {

        this.owner=owner;
    }

    public final void run() {

		owner.fading = true;

		double curPos = owner.soundPanel.getPlayer().getCurrentPosition();
		int translatedPos = 0;
		long startTime = System.currentTimeMillis();
		long timeToFade = 2500;
		float lastVol = timeToFade;
		long curPosLong = (long) curPos;
		owner.soundPanel.getPlayToggle().doClick();
		while (System.currentTimeMillis() - startTime <= timeToFade) {
			translatedPos++;
			float vol = owner.fadeLevel((float) (curPos - translatedPos)
					* owner.fadeRate(timeToFade) / curPosLong);
			owner.soundPanel.getPlayer().setTime((long) translatedPos);
			// Each pause lasts the drop from the previous fade level to the current one, in
			// milliseconds; the first step measures from 2500.
			long tmpTime = (long) (lastVol - vol);
			try {
				Thread.sleep(tmpTime);
			} catch (InterruptedException e) {
                   owner.logger.log(Level.WARNING,"",e);
            }
			lastVol = vol;
		}
		owner.soundPanel.getPlayer().setTime((long) (int) curPos);

		owner.fading = false;
	}
}
