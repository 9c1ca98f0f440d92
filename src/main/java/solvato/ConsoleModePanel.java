/*
 * Builds a titled, etched panel holding three styled buttons for the console mode: player, file
 * archive and playlist. A ButtonGroup keeps at most one of them selected.
 * createConsoleModeButtonsPanel must run before any select method, because it creates the buttons
 * those methods use. The select methods only change the selection, so the group deselects the
 * previous button and the item listeners react. Labels and tooltips come from skin message paths,
 * and the initial selection mirrors the stored MIDI mode 0, 1 or 2.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.midi.herculesdjconsole.MidiPreferences_HerculesConsole;

import info.clearthought.layout.TableLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Panel mit den drei Buttons zur Auswahl des Konsolen-Modus.
 */
public class ConsoleModePanel extends JPanel {


	protected JPanel createConsoleModeButtonsPanel() {
		SwingFactory_HC binaryFactory_HC = SwingFactory_HC.getInstance();
		
		MidiPreferences_HerculesConsole mp = MidiPreferences_HerculesConsole.getInstance();
		JPanel borderPanel = new BackgroundPanel(this);
		
		String title = binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jlabel[@id='midi_mode']/label");
		title = title.toUpperCase();
		Border etchedBorder = BorderFactory.createEtchedBorder();
		AntialiasedTitledBorder titledBorder = new AntialiasedTitledBorder(etchedBorder, title, 2, 2, SkinManager.getInstance().microFont, SkinManager.headlineForeground);
		borderPanel.setBorder(titledBorder);
		borderPanel.setBackground(SkinManager.tableHeaderBackground);
		borderPanel.setOpaque(true);
		
		// Three equal FILL columns in one row of preferred height give each button a third of the
		// width. With the horizontal gap set to zero, the buttons touch.
		double size[][] =
		{
			{ TableLayout.FILL, TableLayout.FILL, TableLayout.FILL},
			{ TableLayout.PREFERRED }
		};

		TableLayout layout = new TableLayout(size);
		layout.setHGap(0);
		borderPanel.setLayout(layout);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		
		playerModeButton = new StyledButton(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='player_mode']/label"));
		playerModeButton.setToolTipText(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='player_mode']/tt"));
		// This listener is attached before the initial setSelected below. So when the stored mode
		// is 0, it already receives the SELECTED event.
		playerModeButton.addItemListener( new ConsoleModeResetListener( this ) );
		playerModeButton.setSelected(mp.getMidiMode() == 0);
		borderPanel.add(playerModeButton, "0,0");
		buttonGroup .add(playerModeButton);
		
		faModeButton = new StyledButton(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='fa_mode']/label"));
		faModeButton.setToolTipText(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='fa_mode']/tt"));
		// Here the initial selection is set before the listener is added, so that listener gets no
		// event for it.
		faModeButton.setSelected(mp.getMidiMode() == 1);
		faModeButton.addItemListener( new FileArchiveModeListener( this ) );
		borderPanel.add(faModeButton, "1,0");
		buttonGroup .add(faModeButton);
		
		playlistModeButton = new StyledButton(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='playlist_mode']/label"));
		playlistModeButton.setToolTipText(binaryFactory_HC.createMessageNew("middleconsole/midipanel/device[@id='general']/jbutton[@id='playlist_mode']/tt"));
		playlistModeButton.setSelected(mp.getMidiMode() == 2);
		playlistModeButton.addItemListener( new ConsoleModeListener( this ) );
		borderPanel.add(playlistModeButton, "2,0");
		buttonGroup .add(playlistModeButton);
		return borderPanel;
	}

	public void selectConsoleModePlayer() {
		playerModeButton.setSelected(true);
	}
	
	public void selectConsoleModePlaylist() {
		playlistModeButton.setSelected(true);
	}
	
	public void selectConsoleModeFileArchive() {
		faModeButton.setSelected(true);
	}

	private StyledButton playerModeButton;

	private StyledButton faModeButton;

	private StyledButton playlistModeButton;
	
}
