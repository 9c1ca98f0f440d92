/*
 * Skinned pair of left and right level meters, with peaks shown, over a background image. loadSkin
 * reads the element at its path: images gives the bg, inactive and active images, settings gives
 * the panel's x and y and each meter's position, and the panel takes the background's size.
 * setLevels then feeds both meters from an IntBuffer.
 */
package com.solvato.widgets.master.mixrecording;

import com.solvato.main.view.skinning.SkinLoader;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.nio.IntBuffer;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jdom.Element;

import solvato.LevelMeter;
import solvato.LevelMeterUI;
import solvato.SkinXmlReader;

public final class LevelsPanel extends JPanel implements
        ActionListener {
	private Logger logger = Logger.getLogger(getClass().getName());
	private SkinLoader skin;
	private LevelMeter leftMeter;
	private LevelMeter rightMeter;
	private ImageIcon background;
	private String skinPath;

	public LevelsPanel() {
		skin = SkinLoader.getInstance();

		this.setLayout(null);

		leftMeter = new LevelMeter(null, "left",
		        "master_effects/mixrecording/levels");
		leftMeter.setPeakVisible(true);
		rightMeter = new LevelMeter(null, "right",
		        "master_effects/mixrecording/levels");
		rightMeter.setPeakVisible(true);
		add(leftMeter);
		add(rightMeter);

		// Called after both meters exist, since it installs their UIs and positions.
		loadSkin("master_effects/mixrecording/levels");

		SkinXmlReader.installMouseHandler(this);
	}

	private void loadSkin(final String path) {
		// Stored before the null check so updateUI can reload the same path later.
		skinPath = path;
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}

		logger.info("Create Levels Skin...");

		try {
			Element e = skin.getSubelementFromRoot(skinPath);
			System.out.println("elemLevels = " + e);
			Element elemImages = e.getChild("images");
			Element elemAttr = e.getChild("settings");
			// A missing attribute yields null from getAttribute and a non-numeric one makes
			// getIntValue throw; either way the catch logs it and the remaining steps, including
			// the meter UIs, are skipped.
			this.setLocation(elemAttr.getAttribute("x").getIntValue(),
			        elemAttr.getAttribute("y").getIntValue());

			URL ii = null;
			// Without a bg image the panel keeps its previous size and background.
			if ((ii = skin.buildJarUrl(elemImages.getAttributeValue("bg"))) != null) {
				background = new ImageIcon(ii);
				this.setSize(background.getIconWidth(),
				        background.getIconHeight());
			}

			LevelMeterUI leftMeterUI = new LevelMeterUI();
			LevelMeterUI rightMeterUI = new LevelMeterUI();

			leftMeterUI.setInactiveImage(skin.buildJarUrl(elemImages
			        .getAttributeValue("inactive")));
			rightMeterUI.setInactiveImage(skin.buildJarUrl(elemImages
			        .getAttributeValue("inactive")));
			leftMeterUI.setActiveImage(skin.buildJarUrl(elemImages
			        .getAttributeValue("active")));
			rightMeterUI.setActiveImage(skin.buildJarUrl(elemImages
			        .getAttributeValue("active")));
			leftMeter.setLocation(elemAttr.getAttribute("left_x").getIntValue(),
			        elemAttr.getAttribute("left_y").getIntValue());
			rightMeter.setLocation(elemAttr.getAttribute("right_x")
			        .getIntValue(), elemAttr.getAttribute("right_y")
			        .getIntValue());

			leftMeter.setUI(leftMeterUI);
			rightMeter.setUI(rightMeterUI);
		} catch (Exception ex) {
			logger.warning("Skin is corrupt! "
			        + "Couldn't load level settings. -> " + ex.getMessage());
			return;
		}
	}

	@Override
	public final void updateUI() {
		// skin is still null when JPanel's constructor calls updateUI, so the first load happens
		// in this class's constructor.
		if (skin != null) {
			loadSkin(skinPath);
		}
	}

	public final void actionPerformed(ActionEvent e) {
	}

	/**
	 * Absolute get(0) and get(1) read the left and right level without moving the buffer's
	 * position; a buffer with fewer than two ints throws, and null resets both meters to 0.
	 */
	public final void setLevels(IntBuffer levels) {
		if (levels == null) {
			leftMeter.setValue(0);
			rightMeter.setValue(0);
			return;
		}

		leftMeter.setValue(levels.get(0));
		rightMeter.setValue(levels.get(1));
	}

	@Override
	protected final void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		if (background != null) {
			background.paintIcon(this, graphics, 0, 0);
		}
	}
}
