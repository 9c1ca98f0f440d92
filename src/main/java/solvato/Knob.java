/*
 * A vertical skinned pitch fader for one player. Each value change becomes a percentage around
 * 100, which goes to the player as pitch, time stretch or pitch shift depending on the reset
 * panel's mode, and the LCD screen mirrors the value. Range, tick spacing and direction come from
 * the preferences: they are read in the constructor, again on any matching preference change, and
 * again on refresh. MIDI input, keyboard shifts and nudges all end up in setValue or stateChanged.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class Knob extends SkinnedSlider implements
		PreferenceChangeListener, ChangeListener {

	private SoundPlayerPanel owner3;
	private Point toolTipPoint;
	private LcdScreen pitchTracker;
	private BigDecimal pitchValue;
	/**
	 * The field starts at 1 (upright), so applySliderMode calls setInverted only when the mode it
	 * receives differs from the one stored here.
	 */
	private int sliderMode = 1;
	float pressValue;
	long pressTime;
	long dragStartValue;

	public Knob(SoundPlayerPanel owner) {
		// The initial bounds of -32 to 32 are replaced at the end of the constructor by the
		// per-row pitch range.
		super(owner.getPlayer(), -32.0d, 32.0d, "pitch_up", "pitch_down");
		this.toolTipPoint = new Point(30, 9);
		this.pitchValue = new BigDecimal(0.0d);
		this.setScale(2);
		this.owner3 = owner;
		if (owner != null) {
			this.pitchTracker = owner.getTimeDisplay();
		}
		this.pitchTracker.setTimeValue(this.pitchValue);
		this.preferences.addPreferencesChangeListener(this);
		this.applySliderMode(this.preferences.getPitchSliderMode());
		this.setOrientation(JSlider.VERTICAL);
		this.setMajorTickSpacingDouble(this.preferences.getPitchMajorIncrement());
		this.setMinorTickSpacingDouble(this.preferences.getPitchMinorIncrement());
		this.addChangeListener(this);
		this.addMouseListener(new RightClickResetListener(this));
		this.setValueCenter();
		this.loadSkin("dualsoundplayer,soundplayer,slider", ("pitch" + this.owner.getPlayerId()));
		// The range is symmetric; a preference range of 8 gives bounds of -8 to 8.
		this.setMinimum(-this.preferences.getPitchRange(this.owner3.getRowIndex()));
		this.setMaximum(this.preferences.getPitchRange(this.owner3.getRowIndex()));
	}

	public final void stateChanged(ChangeEvent evt) {
		double value = getValueDouble();
		// Converts the offset into a percentage of normal speed; a fader value of -4.5 becomes
		// 95.5.
		double pitchValue = value + 100.0d;
		this.pitchValue = BigDecimal.valueOf(value);
		int mode = this.owner3.getResetPanel().getMode();
		if (mode == 0) {
			this.owner.setPitch(pitchValue);
			this.pitchTracker.setPitch(value);
		} else if (mode == 1) {
			this.owner.setTimeStretch(pitchValue);
			this.pitchTracker.setPitch(value);
		} else if (mode == 2) {
			this.owner.setPitchShift(pitchValue);
		}
		this.pitchTracker.setTimeSeconds(value);
	}

	@Override
	public final Point getToolTipLocation(MouseEvent e) {
		// The tip moves up as the value grows; a height of 200 and a value of 5 give y = 145. The
		// same Point is overwritten on every call.
		this.toolTipPoint.y = (int) (((double) getHeight()) - 50.0d - getValueDouble());
		this.toolTipPoint.x = 35;
        return this.toolTipPoint;
    }

    @Override
    public final String getToolTipText() {
        String tip = "";
        double temp = pitchValue.doubleValue();
        // Positive values get an explicit plus sign, so 2.5 shows as +2.5; zero and negative
        // values show as they are.
        if (temp > 0.0d && temp != 0.0d) {
            tip = String.valueOf("+" + temp);
        } else {
            tip = String.valueOf(temp);
        }
        if (getShortcutText() != null) {
            tip += " (" + getShortcutText() + ")";
        }
        return tip;
    }

	/**
	 * Maps a 0 to 127 MIDI value onto the fader, with 64 as the centre. With bounds of -8 to 8, a
	 * value of 127 gives 8, 96 gives about 4.06, 32 gives -4 and 0 gives -8. The upper half
	 * divides by 63 and the lower half by 64, so both ends reach the bounds. The boolean argument
	 * is not read.
	 */
	public final void setPitchFromMidi(int value, boolean withinMidiRange) {
		int midiVelocity = value;
		Knob pitchSlider = this;
		double pitch;
		if (midiVelocity > 64) {
			pitch = ((midiVelocity - 64) * ((double) pitchSlider.getMaximumDouble())) / 63d;
		} else if (midiVelocity < 64) {
			pitch = ((midiVelocity * ((double) pitchSlider.getMaximumDouble())) / 64d) + pitchSlider.getMinimumDouble();
		} else if (midiVelocity == 64) {
			pitch = 0d;
		} else
			pitch = 0;

		// Mode 0 is the inverted mode set in applySliderMode, and in that mode the sign is flipped
		// here as well.
		if (pitchSlider.preferences.getPitchSliderMode() == 0) {
			pitch = -pitch;
		}

		pitchSlider.setValue(pitch);
	}

	public final void onDragStart()
	{
	}

	public final void onDragEnd() 
	{		
	}

	@Override
	public final void setValueCenter() {
		setValue(0);
	}

	private void applySliderMode(int mode) {
		if (mode != this.sliderMode) {
			this.sliderMode = mode;
			// Mode 0 draws the fader inverted; every other mode draws it upright.
			if (this.sliderMode == 0) {
				this.setInverted(true);
			} else {
				this.setInverted(false);
			}
		}
		this.sliderMode = mode;
	}

	public final void preferenceChange(PreferenceChangeEvent evt) {
		String name = evt.getKey();
		// Keys are matched by substring, so any key that contains one of these texts triggers the
		// matching re-read.
		if (name.contains("audio.pitch_range")) {
			setMinimum(-this.preferences.getPitchRange(this.owner3.getRowIndex()));
			setMaximum(this.preferences.getPitchRange(this.owner3.getRowIndex()));
		} else if (name.contains("audio.pitch_minorincrement")) {
			// A change to the minor increment also re-reads the major increment.
			setMajorTickSpacingDouble(this.preferences.getPitchMajorIncrement());
			setMinorTickSpacingDouble(this.preferences.getPitchMinorIncrement());
		} else if (name.contains("gui.pitchslidermode")) {
			this.applySliderMode(this.preferences.getPitchSliderMode());
		}
	}

	/** Reads the fader's range, steps and direction from the preferences. */
	public final void refresh() {
		setMinimum(-this.preferences.getPitchRange(this.owner3.getRowIndex()));
		setMaximum(this.preferences.getPitchRange(this.owner3.getRowIndex()));
		setMajorTickSpacingDouble(this.preferences.getPitchMajorIncrement());
		setMinorTickSpacingDouble(this.preferences.getPitchMinorIncrement());
		this.applySliderMode(this.preferences.getPitchSliderMode());
	}

	/** The pitch fader stores nothing. */
	public final void release() {
	}

	public final void shift(float delta) {
		// The delta is added to the current value, so a delta of -0.5 from 2.0 gives 1.5.
		setValue(getValueDouble() + delta);
	}

	/**
	 * Direction 0 resets time stretch and direction 1 resets pitch to 100 percent; any other value
	 * resets neither. stateChanged then re-applies the fader's current value under the active
	 * reset-panel mode. Passing null to it works because stateChanged never reads its event.
	 */
	public final void nudgePitch(int direction) {
		if (direction == 0)
			this.owner.setTimeStretch(100.0d);
		else if (direction == 1)
			this.owner.setPitch(100.0d);
		this.getValueDouble();
		this.stateChanged(null);
	}
}
