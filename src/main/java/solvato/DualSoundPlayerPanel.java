/*
 * Builds the dual player's middle console: a row of navigation toggle buttons above a CardLayout
 * panel holding clock, midi, artist and user cards. The constructor puts the four buttons in one
 * ButtonGroup and gives each a listener for its card. applyLayout rebuilds the navigation row from
 * the skin settings each time it runs. showCard stores the chosen card name in SystemPreferences
 * and shows it. buildLayout and clickCurrentCardButton restore the stored card, falling back to
 * the clock when that card's button is hidden. updateUI reloads the skin settings and reapplies
 * the layout once a skin is present.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * The middle console of the dual sound player, containing navigation
 * buttons and the clock, midi, artist and user cards.
 */
public final class DualSoundPlayerPanel extends SkinnedPanel2 {

	private MidiPanel midiPanel;
	private ArtistPanel artistPanel;
	private ClockPanelHolder clockPanel;
	private ImageTarget userPanel;
	private NaviToggleButton clockButton;
	private NaviToggleButton midiButton;
	private NaviToggleButton artistButton;
	private NaviToggleButton userButton;
	private TableLayout tableLayout;

	/** Creates new form DualSoundPlayerPanel */
	public DualSoundPlayerPanel(final DualSoundPlayer pOwner) {
		super(pOwner);

		// Holds the skin paths for the two console modes, playlists and waitlist;
		// configureNavigationButtons resets and loads them.
		normalSettings = new PanelSettings(
				"dualsoundplayer/middleconsole[@mode='playlists']/panel1");

		waitListSettings = new PanelSettings(
				"dualsoundplayer/middleconsole[@mode='waitlist']/panel1");

		final DualSoundPlayerPanel o = this;
		
		o.setOpaque(false);

		// Outer rows, top to bottom: the navigation offset, the 17-pixel navigation bar, the
		// content offset, and the card area taking the remaining height. The offset rows start at
		// 0 and are later set from the panel settings.
		double[][] size = { { TableLayout.FILL }, // columns
				{ 0, 17, 0, TableLayout.FILL } }; // rows
		o.layout = new TableLayout(size);
		o.setLayout(o.layout);

		// Innerer Navigations-Panel
		JPanel naviPanel = new JPanel();
		naviPanel.setOpaque(false);

		o.clockButton = new NaviToggleButton();
		o.clockButton.addActionListener(new ClockCardListener(o));
		o.midiButton = new NaviToggleButton();
		o.midiButton.addActionListener(new LoadMidiCardListener(o));
		o.artistButton = new NaviToggleButton();
		o.artistButton.addActionListener(new ArtistCardListener(o));
		o.userButton = new NaviToggleButton();
		o.userButton.addActionListener(new UserCardAction(o));

		// Grouping the buttons keeps at most one of them selected, so the highlighted button
		// matches a single card.
		ButtonGroup navigationRadioGroup = new ButtonGroup();
		navigationRadioGroup.add(o.clockButton);
		navigationRadioGroup.add(o.midiButton);
		navigationRadioGroup.add(o.artistButton);
		navigationRadioGroup.add(o.userButton);

		// Build Navigation Panel
		o.add(naviPanel, "0,0");
		o.naviPanel = naviPanel;

		o.add(o.naviPanel, "0,1");
		// Loads the skin settings and assigns the buttons' skin paths before super.applyLayout
		// runs.
		o.configureNavigationButtons();
		super.applyLayout();

		// Build Cards Panel

		o.cardsPanel = new JPanel();
		o.cardsPanel.setOpaque(false);

		CardLayout cl = new CardLayout();
		o.cardsPanel.setLayout(cl);
		o.clockPanel = new ClockPanelHolder(o.cardsPanel, o.getWidth());
		o.cardsPanel.add(o.clockPanel, "card.clock");
		// These card names are the exact strings that showCard, buildLayout and
		// clickCurrentCardButton compare against and pass to CardLayout.show; a renamed card would
		// no longer be found.
		cl.addLayoutComponent(o.clockPanel, "card.clock");

		o.midiPanel = new MidiPanel(o.owner);
		o.cardsPanel.add(o.midiPanel, "card.midi");
		cl.addLayoutComponent(o.midiPanel, "card.midi");

		o.artistPanel = new ArtistPanel(o.owner);
		o.cardsPanel.add(o.artistPanel, "card.artist");
		cl.addLayoutComponent(o.artistPanel, "card.artist");

		// The height is reduced by 17, the height of the navigation row.
		o.userPanel = new ImageTarget(o, o.getWidth(),
				o.getHeight() - 17);
		o.cardsPanel.add(o.userPanel, "card.user");
		cl.addLayoutComponent(o.userPanel, "card.user");

		// --- Set the center panel for the console --------------
		o.add(o.cardsPanel, "0,3");

		o.applyLayout();

		// Runs after the cards exist, so a restore click can switch to a card that is already in
		// place.
		o.buildLayout();
	}

	/** Show the corresponding middle panel of the dual sound player. */
	public final void showCard(final String pTradeMessage) {
		// The name is stored before the card is shown, so the next clickCurrentCardButton or
		// buildLayout call restores it.
		SystemPreferences.getInstance().setMiddleConsolePanel1Card(pTradeMessage);
		CardLayout cl = (CardLayout) cardsPanel.getLayout();
		cl.show(cardsPanel, pTradeMessage);
	}

	@Override
	protected final void applyLayout() {
		super.applyLayout();
		PanelSettings ps = currentSettings();

		// Adjust rows
		((TableLayout) getLayout()).setRow(0, ps.navigationOffsetY);
		((TableLayout) getLayout()).setRow(2, ps.contentOffsetY);
		
		// The navigation row starts as a FILL column plus the clock column. Each visible button
		// appends one MINIMUM column, and a final FILL column closes the row. With all four
		// buttons shown this gives 6 columns: FILL, clock, midi, artist, user, FILL.
		double[][] size = { { TableLayout.FILL, TableLayout.MINIMUM }, // columns
				{ TableLayout.FILL } }; // rows

		tableLayout = new TableLayout(size);

		naviPanel.setLayout(tableLayout);

		// Each button is removed and re-added so that every applyLayout call places it with its
		// new column constraint.
		naviPanel.remove(clockButton);
		naviPanel.add(clockButton, "1,0");

		// Add midi-controls if visible and feature is available
		if (midiButton.isVisible()) {
			final int col = tableLayout.getNumColumn();
			// The column is appended even when feature 4 is unavailable; the midi button is then
			// left out and its column stays empty. The user button works the same way with feature
			// 10.
			tableLayout.insertColumn(col, TableLayout.MINIMUM);

			naviPanel.remove(midiButton);
			if (NativePlayer.isFeatureAvailable(4)==true) {
				naviPanel.add(midiButton, col + ",0");
			}
		} else {
			naviPanel.remove(midiButton);
		}

		// Artist
		if (artistButton.isVisible()) {
			final int col = tableLayout.getNumColumn();
			tableLayout.insertColumn(col, TableLayout.MINIMUM);
			naviPanel.remove(artistButton);
			naviPanel.add(artistButton, col + ",0");
		} else {
			naviPanel.remove(artistButton);
		}
		// User
		if (userButton.isVisible()) {
			final int col = tableLayout.getNumColumn();
			tableLayout.insertColumn(col, TableLayout.MINIMUM);
			naviPanel.remove(userButton);
			if (NativePlayer.isFeatureAvailable(10)==true) {
				naviPanel.add(userButton, col + ",0");
			}
		} else {
			naviPanel.remove(userButton);
		}

		int col = tableLayout.getNumColumn();
		// The trailing FILL column balances the leading one, so the buttons sit between two
		// fillers.
		tableLayout.insertColumn(col, TableLayout.FILL);
		naviPanel.doLayout();
	}

	@Override
	protected final void buildLayout() {
		String lastCard = preferences.getMiddleConsolePanel1Card();
		// && binds tighter than ||, so this tests three cases: a stored midi, artist or user card
		// whose button is null or hidden. Only then is clickCurrentCardButton called. A stored
		// clock card, or a visible button, leaves the cards as they are.
		if (lastCard.equals("card.midi")==true && (midiButton == null || midiButton.isVisible() == false)
				|| lastCard.equals("card.artist")==true
				&& (artistButton == null || artistButton.isVisible() == false)
				|| lastCard.equals("card.user")==true
				&& (userButton == null || userButton.isVisible() == false)) {
			// Click the first panel
			clickCurrentCardButton();
		}
	}

	/** Clicks the navigation button of the last chosen card. */
	public final void clickCurrentCardButton() {
		// Every successful branch clicks its button and returns. doClick fires the listener
		// attached in the constructor. Any other stored name, or a hidden or null button, falls
		// through to the clock button.
		String lastCard = SystemPreferences.getInstance().getMiddleConsolePanel1Card();
		if (lastCard.equals("card.clock")==true) {
			if (clockButton != null) {
				clockButton.doClick();
				return;
			}
		} else if (lastCard.equals("card.artist")==true) {
			if (artistButton != null && artistButton.isVisible()) {
				artistButton.doClick();
				return;
			}
		} else if (lastCard.equals("card.midi")==true) {
			if (midiButton != null && midiButton.isVisible()) {
				midiButton.doClick();
				return;
			}
		} else if (lastCard.equals("card.user")==true) {
			if (userButton != null && userButton.isVisible()) {
				userButton.doClick();
				return;
			}
		}

		// If last chosen panel wasn't visible, then we select clock panel
		if (clockButton != null)
			clockButton.doClick();
	}

	public final ArtistPanel getArtistPanel() {
		return artistPanel;
	}

	public final MidiPanel getMidiPanel() {
		return midiPanel;
	}

	private void configureNavigationButtons() {
		// Settings laden
		if (SystemPreferences.getInstance().isUM25()==true) {
			normalSettings.reset();
			waitListSettings.reset();
			loadSkinSettings(normalSettings);
			loadSkinSettings(waitListSettings);
		} else {
			normalSettings.reset();
			loadSkinSettings(normalSettings);
		}

		// All four buttons take their skin paths from the playlists-mode base path, whichever mode
		// is active.
		String basePath = "dualsoundplayer/middleconsole[@mode='playlists']/panel1";
		clockButton.setSkinPath(basePath + "/navi/togglebutton[@id='panel1_clock']");
		midiButton.setSkinPath(basePath + "/navi/togglebutton[@id='panel1_midi']");
		artistButton.setSkinPath(basePath + "/navi/togglebutton[@id='panel1_artist']");
		userButton.setSkinPath(basePath + "/navi/togglebutton[@id='panel1_user']");
	}

	@Override
	public final void updateUI() {
		super.updateUI();
		// Skipped while skin is null, for example when updateUI runs before a skin has been
		// assigned.
		if (skin != null) {
			configureNavigationButtons();
			applyLayout();
		}
	}

}
