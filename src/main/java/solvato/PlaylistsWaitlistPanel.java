/*
 * Skinned middle-console panel whose two grouped toggle buttons switch between the two-playlists
 * card and the wait-list card. Geometry is held in two PanelSettings, one per skin mode, each
 * filled from the skin by loadSkinSettings. applyLayout sizes and places the panel from
 * currentSettings and rebuilds the navigation row. buildLayout falls back to restoreSelectedCard
 * when the stored card's button is hidden. The constructor and updateUI run the same sequence:
 * load both settings, applyLayout, buildLayout, then resize the first layout row to the navigation
 * offset.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.Point;
import java.util.logging.Level;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import org.jdom.Element;

/**
 * Das Panel der Mittelkonsole mit den Buttons zum Umschalten zwischen den zwei
 * Playlists und der Warteliste. Größe und Position werden aus dem Skin
 * gelesen.
 */
public final class PlaylistsWaitlistPanel extends SkinnedPanel2 {

	private NaviToggleButton playlistsButton;

	private NaviToggleButton waitlistButton;

	private TableLayout layout2;

	/** create middle console panel */
	public PlaylistsWaitlistPanel(DualSoundPlayer player) {
		super(player);

		// Both settings objects must exist before initialiseComponents, which loads them and reads
		// normalSettings for the row offset.
		normalSettings = new PanelSettings("dualsoundplayer/middleconsole[@mode='playlists']/panel3");
		waitListSettings = new PanelSettings("dualsoundplayer/middleconsole[@mode='waitlist']/panel3");

		initialiseComponents();
	}

	/**
	 * Erzeugt die Oberfläche des MiddleConsolePanel3.
	 */
	private void initialiseComponents() {

		setOpaque(false);

		// Create layout...
		double size[][] = { { TableLayout.FILL }, { 19.0, 17.0 } };
		// Row 0 (19 px) stays empty and is later resized to the skin's navigation offset. Row 1
		// (17 px) holds the navigation panel.
		layout = new TableLayout(size);
		setLayout(layout);

		JPanel navigationPanel = new JPanel();
		navigationPanel.setOpaque(false);
		playlistsButton = new NaviToggleButton();
		playlistsButton.addActionListener(new TwoPlaylistsButtonListener(this));
		waitlistButton = new NaviToggleButton();
		waitlistButton.addActionListener(new WaitlistClickListener(this));

		

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(playlistsButton);
		buttonGroup.add(waitlistButton);
		
		naviPanel = navigationPanel;
		add(naviPanel, "0,1");

		loadSkinSettings(normalSettings);
		loadSkinSettings(waitListSettings);

		// Die Skin-Pfade der beiden Navigations-Buttons.
		playlistsButton.setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel3/navi/togglebutton[@id='panel3_2playlists']"); 
		waitlistButton.setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel3/navi/togglebutton[@id='panel3_waitlist']"); 
		
		applyLayout();
		buildLayout();

		if(layout != null) {
			layout.setRow(0, normalSettings.navigationOffsetY);
		}
	}

	public final void restoreSelectedCard() {
		SystemPreferences sP = SystemPreferences.getInstance();

		// Den Inhalt des PlaylistsWaitlistPanel restaurieren.

		String card = sP.getMiddleConsolePanel3Card();

		// If NativePlayer.isFree() is true, the playlists card is chosen whatever is stored.
		// Otherwise the stored card name picks the button, and the wait-list button is clicked
		// only if it is visible. Any other name clicks nothing.
		if (NativePlayer.isFree()) {
			if (playlistsButton != null) {
				playlistsButton.doClick();
			}
		} else {
			if (card.equals("card.2playlists")) {
				playlistsButton.doClick();
			} else if (card.equals("card.waitlist")) {
				if (waitlistButton != null && waitlistButton.isVisible()) {
					waitlistButton.doClick();
				}
			}
		}
	}

	@Override
	public final void loadSkinSettings(PanelSettings panelSettings) {

		if (skin == null) {
			logger.warning("No skin loaded!");
			return;
		}
		
		logger.info("Skinning MiddleConsole Panel...");

		try {
			
			Element settingsElement = skin.getSubelementFromRoot(panelSettings.skinPath);
			Element settings = settingsElement.getChild("settings");

			panelSettings.location = new Point(settings.getAttribute("x")
					.getIntValue(), settings.getAttribute("y").getIntValue());
			panelSettings.size = new Dimension(settings
					.getAttribute("width").getIntValue(), settings
					.getAttribute("height").getIntValue());

			// Die Offsets sind optional.
			try {
				panelSettings.navigationOffsetY = settings.getAttribute(
					"navigation_panel_offset_y").getIntValue();
			} catch (Exception ex) {
			}

			try {
				panelSettings.contentOffsetY = settings.getAttribute(
					"content_panel_offset_y").getIntValue();
			} catch (Exception ex) {
			}

		} catch (Exception e) {
			// Fields assigned before a failing required attribute keep their new values, and the
			// fields after it keep their old ones.
			logger.log(Level.WARNING,
					"Skin is corrupt! Couldn't load panel settings.", e);
		}
	}

	@Override
	public final void applyLayout() {
	
		playlistsButton.isSelected();
		PanelSettings settings2 = currentSettings();

		setSize(settings2.size);

		setLocation(settings2.location);

		// Erzeugung der Navigationspanel /////////////
		double[][] size = {{TableLayout.FILL, TableLayout.MINIMUM}, {TableLayout.FILL}};
		// The navigation row is a FILL column, the playlists button in a MINIMUM column, an
		// optional wait-list column, and then a trailing FILL column. For example, with the
		// wait-list button visible and feature 10 available, the columns are FILL, playlists,
		// waitlist, FILL.
		layout2 = new TableLayout(size);
		
		naviPanel.setLayout(layout2);
		
		naviPanel.remove(playlistsButton);
		naviPanel.add(playlistsButton, "1,0");

		// A visible wait-list button still gets its MINIMUM column when feature 10 is unavailable,
		// but the button is not added to it.
		if (waitlistButton.isVisible()) {
			int n = layout2.getNumColumn();
			layout2.insertColumn(n, TableLayout.MINIMUM);
			naviPanel.remove(waitlistButton);

			if (NativePlayer
					.isFeatureAvailable(10)) {
				naviPanel.add(waitlistButton, n + ",0");
			}
		} else {
			naviPanel.remove(waitlistButton);
		}
		int n = layout2.getNumColumn();
		layout2.insertColumn(n, TableLayout.FILL);
	
		naviPanel.doLayout();

		// Erzeugung der Navigationspanel ENDE /////////////
	}

	/** Stellt die gewählte Karte neu ein, wenn deren Button nicht sichtbar ist. */
	@Override
	protected final void buildLayout() {

		// restoreSelectedCard runs only when the stored card's button is hidden. A visible button
		// leaves the current selection as it is.
		String card = preferences.getMiddleConsolePanel3Card();
		
		boolean playlistsHidden = card.equals("card.2playlists") && (!playlistsButton.isVisible());
		boolean waitlistHidden = card.equals("card.waitlist") && (!waitlistButton.isVisible());

		if (playlistsHidden || waitlistHidden) {
			restoreSelectedCard();
		}
	}

	public final void setCard(String cardName) {

		// Only the stored preference changes here; no button is clicked.
		preferences
				.setMiddleConsolePanel3Card(cardName);

		if (!cardName.equals("card.2playlists")) {
			cardName.equals("card.waitlist");
		}
	}

	@Override
	public final void updateUI() {

		if (skin != null) {
			normalSettings.reset();
			waitListSettings.reset();
			
			loadSkinSettings(normalSettings);
			loadSkinSettings(waitListSettings);
			
			applyLayout();

			buildLayout();
			
			if(layout != null) {
				layout.setRow(0, normalSettings.navigationOffsetY);
			}
		}
	}
	
	public final void selectWaitlist() {
		waitlistButton.doClick();
	}
	
}
