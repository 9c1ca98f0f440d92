/*
 * A push-and-hold button that bends one player's pitch for a while. A press stores the current
 * pitch and changes it, and every release restores the stored value. The right button drops the
 * pitch by 10 at once; other buttons start a 30 ms timer whose ticks go to PitchBendTickListener,
 * after startBend has reset the package-visible ramp fields.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public final class PitchBendButton extends ActionButton implements
		MouseListener {

	/**
	 * This flag guards savedPitch: only the first press since the last release stores the pitch,
	 * so a bent value is never saved as the one to restore.
	 */
	private boolean pressed = false;
	private Timer repeatTimer;
	double bendAmount = 1.0;
	private double savedPitch = 100.0;
	private long rampDuration;
	double elapsed;
	double target;

	public PitchBendButton(SoundPlayerPanel soundplayerpanel) {
		super(soundplayerpanel, "soundplayer,b_pitchbend_down",
				"pitchBendDown_pressed");
		System.currentTimeMillis();
		this.rampDuration = 1000;
		this.elapsed = 0.0;
		this.target = 0.0;

		// Set up timer
		this.repeatTimer = new Timer(30, new PitchBendTickListener(this));
		// Set up mouse listener
		this.addMouseListener(this);
		// Load skin
		this.applySkin("dualsoundplayer,soundplayer,button", "pitchbenddown");
	}

	@Override
	public final void mouseClicked(MouseEvent me) {
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
	}

	@Override
	public final void mousePressed(MouseEvent me) {
		if (SwingUtilities.isRightMouseButton(me)) {
			if (!this.pressed) {
				this.savedPitch = this.player.getPitch();
				markPressed();
			}
			// This is applied on every right press; a stored pitch of 100 gives 90.
			this.player.setPitch(this.savedPitch - 10.0);
		} else {
			this.startBend();
		}
	}

	@Override
	public final void mouseReleased(MouseEvent me) {
		this.stopBend();
	}

	@Override
	public final void mouseEntered(MouseEvent me) {
	}

	@Override
	public final void mouseExited(MouseEvent me) {
	}

	public final void startBend() {
		if (!this.pressed) {
			this.savedPitch = this.player.getPitch();
			this.bendAmount = 0.0;
			this.elapsed = 0.0;
			// The ramp target is the 1000 ms duration set in the constructor.
			this.target = this.rampDuration;
			this.repeatTimer.start();
			markPressed();
		}
	}

	private void markPressed() {
		pressed = true;
		this.setSelected(true);
	}

	public final void stopBend() {
		this.pressed = false;
		this.repeatTimer.stop();
		// Restores the pitch stored on the first press, whatever the timer or a right press set in
		// the meantime.
		this.player.setPitch(this.savedPitch);
		this.setSelected(false);
	}
}
