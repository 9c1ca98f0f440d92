/*
 * Transparent card-layout panel whose background image, position and size come from the loaded
 * skin. updateUI reapplies the last used skin key, so a look-and-feel change keeps the skinned
 * look.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;

import java.awt.CardLayout;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.jdom.Element;

public final class SwitchableMixerPanel extends JPanel {
	private SkinLoader skin;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	private String currentKey;

	public SwitchableMixerPanel() {
		this.setLayout(new CardLayout());
		this.setOpaque(false);
		this.skin = SkinLoader.getInstance();
		this.applySkin("mixer/switchable_panel/background");
	}

	@Override
	public final void updateUI() {
		// JPanel's constructor calls updateUI before this class's fields are set, so the null
		// check skips skinning on that first call.
		if (this.skin != null) {
			this.applySkin(this.currentKey);
		}

	}

	private void applySkin(String key) {
		this.currentKey = key;
		if (this.skin == null) {
			this.logger.warning("No skin loaded!");
		} else {
			this.logger.info("Skin SwitchableMixerPanel...");
			Object unused = null;

			try {
				Object element;
				// A missing background element keeps the current UI, but the settings are still
				// read; a missing settings element or attribute throws, and it is logged as a
				// corrupt skin.
				if ((element = this.skin.getSubelementFromRoot(key)) != null) {
					SkinPanelUI ui;
					(ui = new SkinPanelUI()).setBackgroundUrl(this.skin.buildJarUrl(((Element) element).getAttributeValue("img")));
					this.setUI(ui);
				}

				element = this.skin.getSubelementFromRoot("mixer/switchable_panel/settings");
				this.setLocation(((Element) element).getAttribute("x").getIntValue(), ((Element) element).getAttribute("y").getIntValue());
				this.setSize(((Element) element).getAttribute("width").getIntValue(), ((Element) element).getAttribute("height").getIntValue());
			} catch (Exception e) {
				this.logger.log(Level.WARNING, "Skin is corrupt! Couldn't read all settings", e);
			}

		}
	}
}
