/*
 * The base for panels whose position, background and two child panels (navigation and cards) are
 * read from the skin XML into PanelSettings, with one set for normal mode and one for wait-list
 * mode. updateUI resets and reloads settings, applies whichever set currentSettings picks, and
 * calls the subclass's buildLayout. It then writes the navigation and content offsets into rows 0
 * and 2 of the TableLayout. The wait-list set is reset and reloaded only when preferences report
 * UM25; otherwise it keeps its earlier values.
 */
package solvato;

import com.solvato.main.view.skinning.SkinLoader;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdom.Element;

public abstract class SkinnedPanel2 extends JPanel {
	
	/**
	 * Only the public constructor sets owner and skin; the protected one leaves skin null, so
	 * updateUI and loadSkinSettings skip all skinning.
	 */
	protected DualSoundPlayer owner;
	protected TableLayout layout;
	protected SkinLoader skin;
	protected Logger logger = Logger.getLogger(getClass().getName());
	protected JPanel cardsPanel, naviPanel;
	protected PanelSettings normalSettings = new PanelSettings("");
	protected PanelSettings waitListSettings = new PanelSettings("");
	protected SystemPreferences preferences = null;
	
	protected SkinnedPanel2() {
		preferences = SystemPreferences.getInstance();
	}
	
	public SkinnedPanel2(DualSoundPlayer owner) {
		preferences = SystemPreferences.getInstance();
		this.owner = owner;
		skin = SkinLoader.getInstance();
	}
	
	/**
	 * A hidden panel returns before its child panels are laid out; each child is laid out only if
	 * a subclass has created it.
	 */
	protected void applyLayout() {
		PanelSettings settings = currentSettings();
		
		setVisible(settings.visible);
		if (!settings.visible) {
			return;
		}
		
		SkinXmlReader.applyPanelLayout(this, settings);
		
		if (cardsPanel != null)
			SkinXmlReader.applyPanelLayout(cardsPanel, settings.cardsSettings);
		
		if (naviPanel != null)
			SkinXmlReader.applyPanelLayout(naviPanel, settings.naviSettings);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		
		if (skin == null)
			return;
		
		if (preferences.isUM25()) {
			normalSettings.reset();
			waitListSettings.reset();
			loadSkinSettings(normalSettings);
			loadSkinSettings(waitListSettings);
		} else {
			normalSettings.reset();
			loadSkinSettings(normalSettings);
		}
		
		applyLayout();
		// Runs after applyLayout. The row offsets below are applied only if layout has been
		// assigned, since this class never sets it.
		buildLayout();

		if (layout != null) {
			if (preferences.isWaitListMode()) {
				layout.setRow(0, waitListSettings.navigationOffsetY);
				layout.setRow(2, waitListSettings.contentOffsetY);
			} else {
				layout.setRow(0, normalSettings.navigationOffsetY);
				layout.setRow(2, normalSettings.contentOffsetY);
			}
		}
	}
	
	protected final PanelSettings currentSettings() {
		if (preferences.isWaitListMode()) {
			return waitListSettings;
		} else {
			return normalSettings;
		}
	}
	
	protected abstract void buildLayout();
	
	/**
	 * A missing skin element marks the settings invisible. Each offset is read in its own try, so
	 * a missing or non-integer attribute keeps the reset value without stopping the rest.
	 * Orientation becomes vertical only for the exact value "vertical", and it changes only when
	 * the navi settings element exists. Any other failure is logged, and values read before it
	 * stay set.
	 */
	public void loadSkinSettings(PanelSettings settings) {
		logger.info("Skinning " + settings.skinPath);
		
		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}
		
		try {
			Element e = skin.getSubelementFromRoot(settings.skinPath);
			if (e == null) {
				settings.visible = false;
				return;
			}
			settings.visible = true;
			
			SkinXmlReader.readPosition(e, "", settings);
			SkinXmlReader.readBackground(e, settings);
			
			Element settingsElement = e.getChild("settings");
			
			try {
				settings.navigationOffsetY = settingsElement.getAttribute("navigation_panel_offset_y").getIntValue();
			} catch (Exception ex) {
			}
	
			try {
				settings.contentOffsetY = settingsElement.getAttribute("content_panel_offset_y").getIntValue();
			} catch (Exception ex) {
			}
			
			Element naviElement = e.getChild("navi");
			if (naviElement != null) {
				SkinXmlReader.readPosition(naviElement, "", settings.naviSettings);
				SkinXmlReader.readBackground(naviElement, settings.naviSettings);
				
				Element naviSettings = naviElement.getChild("settings");
				if (naviSettings != null) {
					String oValue = naviSettings.getAttributeValue("orientation");
					if (oValue != null && oValue.equals("vertical")) {
						settings.orientation = SwingConstants.VERTICAL;
					} else {
						settings.orientation = SwingConstants.HORIZONTAL;
					}
				}
			}
			
			Element cardsElement = e.getChild("cards");
			if (cardsElement != null) {
				SkinXmlReader.readPosition(cardsElement, "", settings.cardsSettings);
				SkinXmlReader.readBackground(cardsElement, settings.cardsSettings);
			}
			
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Skin is corrupt! Couldn't load panel settings.", ex);
		}
	}
}
