/*
 * Timer listener that polls the native player's position for one sample slot and reports the
 * sample as finished to its fade controller once that position reaches the sample's length.
 * Looping samples are not reported.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import com.solvato.model.audio.NativePlayer;

final class PlaybackEndChecker implements ActionListener {
	private SampleSlot sample;
	private FadeController owner;

    public PlaybackEndChecker(final FadeController owner, final SampleSlot sample, final Timer timer1) {
        this.owner = owner;
        this.sample = sample;
    }

    public final void actionPerformed(final ActionEvent e) {
        int slotNr = sample.getSlotNr();
        float f = NativePlayer.getSamplePosition(slotNr);
        if (f >= sample.getLength()) {
            if (!sample.isLoop()) {
                owner.sampleFinished(sample);
            }
        }
    }
}
