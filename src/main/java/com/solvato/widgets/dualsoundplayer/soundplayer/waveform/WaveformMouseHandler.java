package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.solvato.model.audio.NativePlayer;
import com.solvato.util.RmsWindow;

/**
 * Handles mouse events for our Waveform.
 *
 * Defines mouse button1 drag as "scratch" event.
 *
 * Defines the right mouse button as context menu trigger.
 *
 *
 */
public final class WaveformMouseHandler
		extends MouseAdapter
		implements MouseMotionListener {

	private WaveformPanel waveform;

	/**
	 * Special case: Allow (held) mouse dragging to continue outside of the waveform.
	 * We need to check this manually.
	 */
	private Timer pollTimer;
	/**
	 * Sets the pitch back to 0 once no further drag event arrives in time.
	 */
	private Timer seekTimer;
	/**
	 * Last mouse x, used to get the drag direction.
	 */
	private double lastX = -1;
	/**
	 * Cleared on each press and whenever the drag direction reverses.
	 */
	private RmsWindow lock;
	private double velocity;

	/**
	 * Created on the first right click.
	 */
	private WaveformPopupMenu contextMenu;

	/**
	 * Used to get deltaMillis.
	 */
	private long eventNanos;
	private long lastEventNanos;

	private long deltaMillis;

	/**
	 * Player being scratched.
	 */
	private NativePlayer deck;

	public WaveformMouseHandler(
			final WaveformPanel pWaveform,
			final NativePlayer pPlayer) {

		Logger.getLogger(getClass().getName());

		this.waveform = pWaveform;
		this.deck = pPlayer;

		lock = new RmsWindow(4);

		// Single-shot. seekDeck(double, double) resets its delay to the gap between drag events,
		// so the pitch drops to 0 once the mouse pauses longer than that gap.
		seekTimer = new Timer(1, new SeekStopListener(this, pPlayer));
		seekTimer.setRepeats(false);
		seekTimer.setDelay(0);
		seekTimer.setInitialDelay(10);

		// Zero delay: polls as often as the event queue allows while a button is held. It is
		// stopped on release.
		pollTimer = new Timer(0, new DragPollListener(this));
		pollTimer.setInitialDelay(0);
	}

	/**
	 * False if the press started the playback, which is paused again on release.
	 */
	private boolean pressedPlaying = false;

	/**
	 * Picks the deck under the click and saves its pitch for release. It then stops that deck's
	 * refresh timer and zeroes the pitch, so the track holds until the mouse moves.
	 */
	@Override
	public void mousePressed(
			final MouseEvent pE) {

		lock.clear();
		lastX = (double)pE.getX();

		deck = waveform.playerAt(pE.getY());

		deck.getProgressPercent();
		lastPosition = pE.getXOnScreen();
		velocity = deck.getPitch();

		waveform.stopTimer(deck.getPlayerId());
		seekDeck(0.0);
		// Plays only when the deck is stopped and processing is on; release pauses it again in
		// that case.
		if (!deck.isPlaying() && waveform.getProcessing()) {
			deck.play();
			pressedPlaying = false;
		} else {
			pressedPlaying = true;
		}

		lastEventNanos = System.nanoTime();

		if (!pollTimer.isRunning()) {
			pollTimer.start();
		}
	}

	@Override
	public void mouseDragged(
			final MouseEvent pE) {

		// dragging is handled by polling the mouse position
		return;
	}

	@Override
	public void mouseReleased(
			final MouseEvent pE) {

		// Both timers stop first, so no late pitch-0 or poll lands after the pitch is restored
		// below.
		seekTimer.stop();
		pollTimer.stop();

		if (SwingUtilities.isRightMouseButton(pE)) {

			// The menu is created once and reused.
			if (contextMenu == null) {
				contextMenu = new WaveformPopupMenu(waveform);
			}
			contextMenu.show(waveform, pE.getX(), pE.getY());
		}

		if (!pressedPlaying) {
			deck.setPaused(true);
		}

		// Restores the pitch saved on press.
		seekDeck(velocity);

		waveform.syncPosition(deck.getPlayerId());

		waveform.restartTimer(deck.getPlayerId());
		waveform.repaint();
	}

	@Override
	public void mouseMoved(
			final MouseEvent pE) {

		return;
	}

	@Override
	public void mouseEntered(
			final MouseEvent pE) {

		waveform.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	private boolean movingRight = false;
	private boolean wasMovingRight = false;

	/**
	 * Handles one polled drag position.
	 * @param pPoint
	 */
	public void handleDrag(
			final Point pPoint) {

		if (lastX == 0) {
			lastX = pPoint.getX();
			return;
		}

		// A zero move returns before timestamps update, so the next delta spans the idle time.
		double deltaX = pPoint.getX() - lastX;
		if (deltaX == 0) {
			return;
		}

		if (deltaX > 0) {
			movingRight = true;
		} else {
			movingRight = false;
		}

		// On reversal, samples from the old direction are discarded.
		if (movingRight != wasMovingRight) {
			lock.clear();
		}

		WaveformPanel targetWaveform = waveform;
		NativePlayer deckOfClick = deck;
		if (deckOfClick.getPlayerId() == 1) {
			targetWaveform.getPositionMs1();
		} else {
			targetWaveform.getPositionMs2();
		}

		// truncated to whole pixels
		double newPosition = (long) pPoint.getX();

		double deltaXOverSpread = 0;

		deltaXOverSpread = newPosition - lastPosition;
		lastPosition = newPosition;

		eventNanos = System.nanoTime();

		// Whole milliseconds. Two polls within 1 ms give 0 and are skipped, but lastPosition and
		// lastEventNanos have already advanced.
		deltaMillis = (eventNanos - lastEventNanos) / 1000000;
		lastEventNanos = eventNanos;

		if (deltaMillis == 0) {
			return;
		}


		// Example: 12 px in 6 ms gives (12 / 6) * 100 = 200. Moving left gives a negative pitch.
		double newSpeed = (deltaXOverSpread / (double)deltaMillis) * 100.0;

		lastX = pPoint.getX();
		wasMovingRight = movingRight;

		// The deck is only seeked while processing; the display updates either way.
		if (waveform.getProcessing()) {
			seekDeck(newSpeed, deltaMillis);
		}

		waveform.updatePosition();
		waveform.setPitch(newSpeed);
		waveform.updateLabels();
		waveform.repaint();
	}

	/**
	 * Sets the scratch pitch of the deck.
	 */
	private void seekDeck(
			final double pPitch) {

		deck.setPitchEx(pPitch);
	}

	private double lastPosition = -1;

	/**
	 * Restarts the stop timer with the last event gap. For an 8 ms gap, the pitch returns to 0
	 * after 8 ms without a new drag.
	 */
	private void seekDeck(
			final double pPitch,
			final double pDeltaMillis) {

		seekTimer.stop();
		deck.setPitchEx(pPitch);
		seekTimer.setInitialDelay((int)Math.abs(pDeltaMillis));
		seekTimer.restart();
	}

}
