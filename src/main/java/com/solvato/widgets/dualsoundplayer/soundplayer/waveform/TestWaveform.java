/*
 * Stand-alone test window: main sets up the skin, the audio engine and two players, then the
 * private constructor builds a frame around a WaveformPlayerPanel. Resize events feed a one-shot
 * timer that reloads both waveforms, and the last saved files are loaded on start.
 */
package com.solvato.widgets.dualsoundplayer.soundplayer.waveform;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Test frame for the waveform with two players.
 *
 */
public class TestWaveform
		extends JFrame {

	WaveformPlayerPanel panel;
	Timer refreshTimer;

	Dimension size = new Dimension(0, 0);
	
	private TestWaveform(NativePlayer deck1, NativePlayer deck2) {

		Logger.getLogger(getClass().getName());
		setTitle("MixDeck Waveform-Test");
		setBounds(1000, 50, 1000, 350);
		// Centres the frame, which replaces the 1000,50 position but keeps the 1000 by 350 size.
		setLocationRelativeTo(null);

		panel = new WaveformPlayerPanel(null, deck1, deck2);
		getContentPane().add(panel);
		// Non-repeating 500 ms timer; restarting it before it fires postpones the reload, so a
		// burst of restarts yields a single reload.
		refreshTimer = new Timer(500, new ResizeActionListener(this));
		refreshTimer.setInitialDelay(500);
		refreshTimer.setRepeats(false);
		setVisible(true);
		addComponentListener(new TestWaveformResizeListener(this));
		addWindowListener(new ExitWindowListener(this, deck1, deck2));

		// auto load last saved
		panel.loadLastFiles();
	}

	public static void main(
			final String[] pArgs) {

		// UI defaults are installed before any component is created, so the frame picks up the
		// skin.
		SkinManager.getInstance().installUiDefaults();

		// The resulting code is only printed.
		int msgCode = NativePlayer.getFingerprintDistance(
			ConfigStringResolver.getFingerprint(),
			SystemPreferences.getInstance().getPurchaseID());

		System.out.println("msgcode = " + msgCode);
		
		// The engine is set up before any NativePlayer is built.
		NativePlayer.initAudioEngine();
		final NativePlayer deck1 = new NativePlayer(1);
		final NativePlayer deck2 = new NativePlayer(2);
		// Each deck is initialised, then given its soundcard from preferences by player number, a
		// volume of 10000 and scratch mode.
		deck1.init();
		deck1.setMainSoundcard(SystemPreferences.getInstance().getPlayerMainSoundcard(1));
		deck1.setVolume(10000);
		deck1.enableScratchMode(true);
		deck2.init();
		deck2.setMainSoundcard(SystemPreferences.getInstance().getPlayerMainSoundcard(2));
		deck2.setVolume(10000);
		deck2.enableScratchMode(true);

		@SuppressWarnings("unused")
		TestWaveform testWaveform = new TestWaveform(deck1, deck2);
	}
}
