/*
 * Panel of the master volume section holding a mute toggle, the volume and gain knobs and, when
 * isUM25 is true, a visible level meter, placed by the master_effects/volume_gain skin element.
 * Muting goes through MuteListener to setMuted, and saveState and restoreState forward to the two
 * knobs, gain first.
 */
package com.solvato.widgets.master;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import solvato.MasterLevelsPanel;
import solvato.NaviToggleButton;
import solvato.SkinXmlReader;
import solvato.WindowState;

public final class MasterVolumePanel extends JPanel {
	private Logger logger = Logger.getLogger(getClass().getName());
	private SkinLoader skin;
	/**
	 * Package-private, like muteButton, so setMuted and MuteListener can read it.
	 */
	MasterVolumeKnob volumeKnob;
	private MasterGainKnob gainKnob;
	private MasterLevelsPanel levelMeter;
	private MasterEffectsPanel owner;

	NaviToggleButton muteButton;

	public MasterVolumePanel(final MasterEffectsPanel owner) {
		this.owner = owner;
		logger = Logger.getLogger(getClass().getName());
		skin = SkinLoader.getInstance();

		this.setLayout(null);
		this.setBackground(Color.black);
		this.setOpaque(false);

		muteButton = new NaviToggleButton();
		// Only under isUM25 does the mute button get a skin path.
		if (SystemPreferences.getInstance().isUM25()) {
			muteButton
			        .setSkinPath("master_effects/volume_gain/togglebutton[@id='mute']");
		}
		muteButton.addItemListener(new MuteListener(this));
		this.add(muteButton);

		// The level meter is always created but only added to the panel, and so shown, under
		// isUM25.
		levelMeter = new MasterLevelsPanel(this);
		if (SystemPreferences.getInstance().isUM25()) {
			this.add(levelMeter);
		}
		volumeKnob = new MasterVolumeKnob();
		this.add(volumeKnob);
		gainKnob = new MasterGainKnob();
		this.add(gainKnob);

		loadSkin();
	}

	public final MasterEffectsPanel getOwner() {
		return owner;
	}

	public final MasterVolumeKnob getVolumeKnob() {
		return volumeKnob;
	}

	private void loadSkin() {
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		logger.info("Skining MasterVolumeGain...");

		final WindowState windowState = new WindowState();

		try {
			Element skinRoot;
			// A missing volume_gain element hides the whole panel rather than failing; an
			// exception while reading it is logged and leaves the panel as it was.
			if ((skinRoot = skin.getSubelementFromRoot("master_effects/volume_gain")) != null) {
				setVisible(true);
				SkinXmlReader.readBackground(skinRoot, windowState);
				SkinXmlReader.loadBounds(skinRoot, windowState);
				SkinXmlReader.applyPanelLayout(this, windowState);
			} else {
				setVisible(false);
			}
		} catch (final Exception ex) {
			logger.log(Level.WARNING, "", ex);
			logger.warning("Skin is corrupt! Couldn't load "
			        + "master_effects/volume_gain background image.");
		}
	}

	@Override
	public final void updateUI() {
		// skin is null while JPanel's constructor calls updateUI, so loading waits until the
		// constructor has set it.
		if (skin != null) {
			loadSkin();
		}
	}

	public final void saveState() {
		gainKnob.writeToMixer();
		volumeKnob.writeToMixer();
	}

	public final void restoreState() {
		gainKnob.loadGain();
		volumeKnob.loadVolume();
	}

	// Mutes the master output or restores the volume from the knob
	static void setMuted(MasterVolumePanel panel, boolean muted) {
		// Muting sends 0 but leaves the knob's value untouched, so unmuting can restore it: a knob
		// at 150 sends 7500.
		if (muted) {
			NativePlayer.setMasterVolume(0);
			return;
		}
		NativePlayer.setMasterVolume(panel.volumeKnob.getValue() * 50);
	}
}
