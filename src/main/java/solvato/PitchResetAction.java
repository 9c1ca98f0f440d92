package solvato;

import java.awt.event.ActionEvent;

/**
 * Resets the pitch slider to center position (+0%)<br/>
 * 
 * 
 */
public final class PitchResetAction extends ActionButton {

	/**
	 * Creates a new instance linked to a client
	 * 
	 * @param soundPlayerPanel SoundPlayerPanel
	 */
	public PitchResetAction(SoundPlayerPanel soundPlayerPanel) {
		super(soundPlayerPanel, "soundplayer,b_pitch_reset", "pitchReset_pressed");
		// actionPerformed ignores the event, so every press centres the tempo slider, which this
		// class treats as +0% pitch.
		this.applySkin("dualsoundplayer,soundplayer,button", "pitchreset");
	}

	/**
	 * Callback
	 * 
	 * @param event ActionEvent
	 */
	@Override
	public final void actionPerformed(ActionEvent event) {
		// Just reset the pitch slider
		this.soundPlayer.getTempoSlider().setValueCenter();
	}

}
