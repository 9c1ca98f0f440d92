/*
 * Test panel that stacks two rows of player controls, the waveform and a zoom row in a
 * TableLayout, and wires each control to a small listener class. The listeners reach back into the
 * package-private fields here (decks, toggles, waveform) to act on the players and the waveform,
 * so those fields must stay visible within the package. loadLastFiles restores the saved zoom
 * level and files.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import info.clearthought.layout.TableLayout;

import java.awt.Insets;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import solvato.PlayerEvent;
import solvato.PlayerListener;
import solvato.SoundPlayerPanel;

/**
 * Test panel with the controls of two players and their waveform.
 *
 */
public final class WaveformPlayerPanel
		extends JPanel
		implements PlayerListener {

	/**
	 * Read directly by the listeners, for example Player1SyncListener and ZoomInListener.
	 */
	WaveformPanel waveform;
	private SoundPlayerPanel playerSource = null;

	/**
	 * Decks shared with the play listeners, which pause them and set their pitch.
	 */
	NativePlayer deck1;
	NativePlayer deck2;

	/**
	 * Package-private so Player1PlayListener and Player1StopListener can read and clear it.
	 */
	JToggleButton play1Toggle;
	private JButton stop1Button;
	JToggleButton play2Toggle;
	private JButton stop2Button;
	private JButton load1Button;
	private JButton load2Button;
	private JButton sync1Button;
	JSlider speedSlider2;
	private JButton calcBeats1Button;
	private JButton calcBeats2Button;
	JSlider speedSlider1;
	private JButton sync2Button;

	/**
	 * The loop toggles are read back by their listeners to set the waveform's loop flag.
	 */
	JToggleButton loop1Toggle;
	JToggleButton loop2Toggle;
	JToggleButton reverse1Toggle;
	JToggleButton scratchModeToggle;

	private JButton zoomInButton;

	private JButton zoomOutButton;

	private JButton zoomResetButton;

	public WaveformPlayerPanel(
			final SoundPlayerPanel pPlayerPanel,
			final NativePlayer pDeck1,
			final NativePlayer pDeck2) {

		this.deck1 = pDeck1;
		this.deck2 = pDeck2;

		// In TableLayout, -1 fills the remaining space and -2 takes the preferred size, so the two
		// control rows and the zoom row stay compact while the third row, the waveform, gets all
		// spare height.
		double[][] size = {
				{ -1 },
				{ -2, -2, -1, -2 }
		};
		setLayout(new TableLayout(size));

		{
			JPanel panel = new JPanel();
			// Nine columns: the label and seven buttons take their preferred width, and the last
			// column fills so the speed slider stretches.
			double[][] panelSize = {
					{ -2, -2, -2, -2, -2, -2, -2, -2, -1 },
					{ -2 }
			};
			panel.setLayout(new TableLayout(panelSize));

			// Constraint strings read column,row, so each control goes one column further right.
			panel.add(new JLabel("Player 1") , "0,0");
			load1Button = new JButton("Load");
			load1Button.addActionListener(new Deck1StartListener(this));
			panel.add(load1Button , "1,0");
			play1Toggle = new JToggleButton("Play");
			play1Toggle.addItemListener(new Player1PlayListener(this));
			panel.add(play1Toggle , "2,0");
			stop1Button = new JButton("Stop");
			stop1Button.addActionListener(new Player1StopListener(this));
			panel.add(stop1Button , "3,0");
			reverse1Toggle= new JToggleButton("Reverse");
			reverse1Toggle.addItemListener(new ToggleStateListener(this));
			panel.add(reverse1Toggle , "4,0");
			calcBeats1Button = new JButton("Calc Beats");
			calcBeats1Button.addActionListener(new Player1CalcBeatsListener(this));
			panel.add(calcBeats1Button , "5,0");
			sync1Button = new JButton("Sync");
			sync1Button.addActionListener(new Player1SyncListener(this));
			panel.add(sync1Button , "6,0");
			loop1Toggle = new JToggleButton("Loop");
			loop1Toggle.addItemListener(new Player1LoopListener(this));
			panel.add(loop1Toggle, "7,0");
			// The range is 0 to 1000, and this JSlider constructor starts the slider at 500.
			speedSlider1 = new JSlider(0, 1000);
			speedSlider1.addChangeListener(new Slider1ChangeListener(this));
			panel.add(speedSlider1, "8,0");

			add(panel, "0,0");
		}

		{
			JPanel panel = new JPanel();
			// One column fewer than player 1, because this row has no Reverse toggle.
			double[][] panelSize = {
					{ -2, -2, -2, -2, -2, -2, -2, -1 },
					{ -2 }
			};
			panel.setLayout(new TableLayout(panelSize));

			panel.add(new JLabel("Player 2") , "0,0");
			load2Button = new JButton("Load");
			load2Button.addActionListener(new Deck2StartListener(this));
			panel.add(load2Button , "1,0");
			play2Toggle = new JToggleButton("Play");
			play2Toggle.addItemListener(new Player2PlayListener(this));
			panel.add(play2Toggle , "2,0");
			stop2Button = new JButton("Stop");
			// Row 2 wires stop, calc beats and loop to different listener classes from row 1, so
			// changing one row's behaviour does not change the other's.
			stop2Button.addActionListener(new WaveformStopListener(this));
			panel.add(stop2Button , "3,0");
			calcBeats2Button = new JButton("Calc Beats");
			calcBeats2Button.addActionListener(new ModeActionListener(this));
			panel.add(calcBeats2Button, "4,0");
			sync2Button = new JButton("Sync");
			sync2Button.addActionListener(new Player2SyncListener(this));
			panel.add(sync2Button , "5,0");
			loop2Toggle = new JToggleButton("Loop");
			loop2Toggle.addItemListener(new ChannelToggleListener(this));
			panel.add(loop2Toggle, "6,0");
			speedSlider2 = new JSlider(0, 1000);
			speedSlider2.addChangeListener(new Slider2ChangeListener(this));
			panel.add(speedSlider2, "7,0");

			add(panel, "0,1");
		}

		// Created after both control rows; the panel has not been laid out yet, so the width and
		// height passed here are 0.
		waveform = new WaveformPanel(deck1, deck2, getWidth(), getHeight());
		// The overlay wrapper goes into the filling row in place of the bare waveform panel.
		add(waveform.getOverlayable(), "0,2");

		{
			JPanel panel = new JPanel();
			double[][] panelSize = {
					{ -2, -2, -2, -2 },
					{ -2 }
			};
			panel.setLayout(new TableLayout(panelSize));

			zoomInButton = new JButton("+");
			zoomInButton.setMargin(new Insets(5,5,5,5));
			// The "+" button is wired to ZoomInListener, which calls waveform.zoomOut().
			zoomInButton.addActionListener(new ZoomInListener(this));
			panel.add(zoomInButton, "0,0");
			zoomOutButton = new JButton("-");
			zoomOutButton.setMargin(new Insets(5,5,5,5));
			// The "-" button goes to ResetActionListener.
			zoomOutButton.addActionListener(new ResetActionListener(this));
			panel.add(zoomOutButton, "1,0");
			zoomResetButton = new JButton("0");
			zoomResetButton.setMargin(new Insets(5,5,5,5));
			// The "0" button goes to ClearActionListener.
			zoomResetButton.addActionListener(new ClearActionListener(this));
			panel.add(zoomResetButton, "2,0");
			scratchModeToggle = new JToggleButton("Scratch Mode");
			scratchModeToggle.addItemListener(new WaveformToggleListener(this));
			// Selected after its listener is added, so the listener fires once during construction
			// as the state changes from off to on.
			scratchModeToggle.setSelected(true);
			panel.add(scratchModeToggle, "3,0");

			add(panel, "0,3");
		}
	}

	/**
	 * ResizeActionListener uses this to reload both channels.
	 */
	public WaveformPanel getWaveform() {

		return waveform;
	}

	@Override
	public void playerStateChanged(
			final PlayerEvent pEvent) {

		if (pEvent.getPlayer().equals(playerSource)) {
		}
	}

	public void loadLastFiles() {

		WaveformPanel pWaveform = waveform;
		// The zoom is restored before the files load, so both waveforms come up at the saved
		// level.
		pWaveform.setZoom(SystemPreferences.getInstance().getWaveformZoomLevel());

		String testWaveformLastFile1 = SystemPreferences.getInstance().test_getWaveformLastFile1();
		// A null path means nothing was saved for that channel and it is skipped; each channel
		// loads independently of the other.
		if (testWaveformLastFile1 != null){
			pWaveform.loadFile(new File(testWaveformLastFile1), 1);
		}
		String testWaveformLastFile2 = SystemPreferences.getInstance().test_getWaveformLastFile2();
		if (testWaveformLastFile2 != null){
			pWaveform.loadFile(new File(testWaveformLastFile2), 2);
		}
	}
}
