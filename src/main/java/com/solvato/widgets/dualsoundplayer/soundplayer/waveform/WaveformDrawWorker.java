/*
 * SwingWorker that draws a deck's beat events into its waveform image off the event thread, then
 * repaints the panel and hides the progress indicator.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Graphics2D;

import org.jdesktop.swingworker.SwingWorker;

import com.solvato.model.audio.NativePlayer;

/**
 * Draws the beat events of a deck into its waveform image
 * in the background.
 *
 *
 */
final class WaveformDrawWorker
		extends SwingWorker<Object, Void> {

	private WaveformPanel waveform;
	private int channel;
	private NativePlayer deck;

	WaveformDrawWorker(
			final WaveformPanel pWaveform,
			final int pChannel,
			final NativePlayer pDeck) {
		super();
		this.waveform = pWaveform;
		this.channel = pChannel;
		this.deck = pDeck;
	}

	@Override
	protected Object doInBackground() {

		Graphics2D g;
		// Channel 1 draws into image1, and any other channel number draws into image2.
		if (channel == 1) {
			g = (Graphics2D)waveform.image1.getGraphics();
		} else {
			g = (Graphics2D)waveform.image2.getGraphics();
		}
		waveform.drawBeatEvents(deck, g);

		return true;
	}

	/**
	 * Runs on the event thread after doInBackground finishes; the value returned there is not
	 * read.
	 */
	@Override
	protected void done() {

		waveform.repaint();
		waveform.setProgressVisible(false);
	}

}
