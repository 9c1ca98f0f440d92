/*
 * Per-tick check for the auto-mix timer, acting only while the auto-mix button is selected and the
 * mid panel is not animating. It takes the song's end as the track's silence start when silence
 * detection is on, falling back to the player's duration when that is -1 or there is no track, and
 * prepares the next deck on every active tick. With a positive fade time it starts auto-mix once
 * the time left drops below the fade; with a fade of zero or less it arms a one-shot wait timer
 * once less than 1000 remains.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import javax.swing.Timer;

final class SilenceTimerListener implements ActionListener
{
    final AutoMixController owner;

    SilenceTimerListener(AutoMixController inst)
    {
        this.owner = inst;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if ((MixerPanel.getInstance().getMidPanel().getFadingPanel().getAutoMixButton()
                .isSelected())
                && (!MixerPanel.getInstance().getMidPanel().isAnimating()))
        {
            owner.updateDecks();

            long endOfsong = -1;

            if (owner.preferences.audio_isUseSilenceDetection())
            {
                Track currentTrack = owner.currentDeck.getCurrentTrack();

                if (currentTrack != null)
                {
                    endOfsong = currentTrack.getSilenceStartPosition();
                }
            }

            if (endOfsong == -1)
            {
                endOfsong = owner.currentDeck.getPlayer().getDuration();
            }

            long currentPos = owner.currentDeck.getPlayer().getCurrentPosition();

            long fadeDuration = owner.computeFadeTime(owner.currentDeck);

            if (owner.nextDeck != null)
            {
                owner.prepareNextDeck(owner.nextDeck);
            }

            if (fadeDuration <= 0)
            {
                // Without a fade the timer waits until the track has ended.
                if ((endOfsong - currentPos) < 1000)
                {
                    // The wait timer is created once and reused; it is restarted only if it is not
                    // already running.
                    if (owner.waitTimer == null)
                    {
                        owner.waitTimer = new Timer(0, new StopPlaybackListener(
                                this));
                        owner.waitTimer
                                .setInitialDelay((int) (-fadeDuration + 1000));
                        owner.waitTimer.setRepeats(false);
                    }

                    if (!owner.waitTimer.isRunning())
                    {
                        int playerToEject = 0;

                        owner.waitTimer.restart();
                    }
                }
            }
            else
            {
                try
                {
                    synchronized (owner.lock)
                    {
                        owner.currentDeck = owner.getCurrentDeck();

                        long remaining = endOfsong - currentPos;

                        // Example: end 180000, position 172000 and fade 10000 leave 8000, below
                        // the fade, so auto-mix starts unless a mix is already playing.
                        if (remaining < fadeDuration)
                        {
                            owner.lock = false;

                            synchronized (owner.playing)
                            {
                                if (!owner.playing)
                                {
                                    owner.startAutoMix(false);
                                }
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    owner.logger.log(Level.WARNING, "", ex);
                }
            }
        }
    }
}
