/*
 * Singleton container for the master section that paints a skinned background and stacks the
 * equalizer slider, the volume panel and, when isUM25 is true, the mix-recording and AGC panels.
 * saveState and restoreState move the knobs, equalizer bands and, under the same flag, the AGC
 * switch and settings between these widgets and preferences.
 */
package com.solvato.widgets.master;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;
import com.solvato.widgets.master.mixrecording.MixRecordingPanel;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

import solvato.AgcPanel;
import solvato.SkinPanelUI;
import solvato.VolumeSlider;

public final class MasterEffectsPanel extends JPanel {
	private static MasterEffectsPanel instance;
	private Logger logger = Logger.getLogger(getClass().getName());
	private SkinLoader skin;
	private MasterVolumePanel volumePanel;
	private VolumeSlider effectsPanel;
	private MixRecordingPanel mixRecordingPanel;
	private AgcPanel agcPanel;

	/**
	 * Created lazily on the first call; every later call returns that same panel.
	 */
	public static MasterEffectsPanel getInstance() {
		if (MasterEffectsPanel.instance == null) {
			MasterEffectsPanel.instance = new MasterEffectsPanel();
		}

		return MasterEffectsPanel.instance;
	}

	private MasterEffectsPanel() {
		logger = Logger.getLogger(getClass().getName());
		skin = SkinLoader.getInstance();

		this.setLayout(null);
		this.loadSkin();

		effectsPanel = new VolumeSlider();
		this.add(effectsPanel);

		volumePanel = new MasterVolumePanel(this);
		this.add(volumePanel);

		// agcPanel stays null unless isUM25 is true, which is why saveState and restoreState test
		// the same flag before using it.
		if (SystemPreferences.getInstance().isUM25()) {
			mixRecordingPanel = new MixRecordingPanel();
			this.add(mixRecordingPanel);
		}

		if (SystemPreferences.getInstance().isUM25()) {
			agcPanel = new AgcPanel();
			this.add(agcPanel);
		}
	}

	public final MasterVolumePanel getVolumePanel() {
		return volumePanel;
	}

	/**
	 * Reads the img attribute of master_effects/background, turns it into a jar URL and installs
	 * it through a SkinPanelUI; a missing element leaves the current UI, and any exception is
	 * logged and skipped.
	 */
	private void loadSkin() {
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		logger.info("Create Master Effects Skin...");

		SkinPanelUI ui = new SkinPanelUI();

		try {
			Element e = skin
			        .getSubelementFromRoot("master_effects/background");
			if (e == null) {
				return;
			}

			URL ii = skin.buildJarUrl(e.getAttributeValue("img"));
			ui.setBackgroundUrl(ii);
			this.setUI(ui);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Skin is corrupt! "
			        + "Couldn't read all settings", ex);
			return;
		}
	}

	@Override
	public final void updateUI() {
		// JPanel's constructor calls updateUI before this class's fields are assigned, so skin is
		// still null then and the skin is only loaded once construction has set it.
		if (this.skin != null) {
			this.loadSkin();
		}
	}

	public final void saveState() {
		this.volumePanel.saveState();
		this.effectsPanel.storeToPreferences();
		if (SystemPreferences.getInstance().isUM25()) {
			SystemPreferences.getInstance().master_setAGCEnabled(agcPanel.getEnableButton().isSelected());
			SystemPreferences.getInstance().master_setAGCSettings(agcPanel.getSettings());
		}

	}

	public final void restoreState() {
		this.volumePanel.restoreState();
		this.effectsPanel.loadFromPreferences();
		if (SystemPreferences.getInstance().isUM25()) {
			agcPanel.getEnableButton().setSelected(SystemPreferences.getInstance().master_isAGCEnabled());
			agcPanel.setSettings(SystemPreferences.getInstance().master_getAGCSettings());
		}
	}
}
