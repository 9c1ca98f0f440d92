/*
 * Lazily created singleton that turns player events into text commands and sends each one
 * asynchronously through an UrlFetchWorker. Host and port are read from LightPreferences at
 * construction. They are read again whenever a system-preferences change names either key, and
 * baseUrl is rebuilt each time so new workers use the current address.
 */
package solvato;

import com.solvato.preferences.LightPreferences;
import com.solvato.preferences.SystemPreferences;

import java.util.logging.Logger;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import org.jdesktop.swingworker.SwingWorker;

public final class MadrixRemoteClient implements PreferenceChangeListener, PlayerListener {

	private static MadrixRemoteClient instance;

	private String host = "127.0.0.1";

	private int port = 80;

	String baseUrl = "http://" + host + ":" + port + "/RemoteCommands/";

	public static synchronized MadrixRemoteClient getInstance() {
		if (instance == null) {
			instance = new MadrixRemoteClient();
		}

		return instance;
	}

	Logger logger = Logger.getLogger(MadrixRemoteClient.class.getName());

	private MadrixRemoteClient() {
		SystemPreferences systemPrefs = SystemPreferences
				.getInstance();
		systemPrefs.addPreferencesChangeListener(this);
		host = LightPreferences.getInstance().getMadrixHost();
		port = LightPreferences.getInstance().getMadrixPort();
		baseUrl = "http://" + host + ":" + port + "/RemoteCommands/";
	}

	/**
	 * Event type 5 sends SetCuelistNext and 6 does nothing. Types 7 and 8 send the current track
	 * of player 1 or player 2 as ticker text, and any other type is ignored.
	 */
	public final void playerStateChanged(PlayerEvent event) {
		switch (event.getEventType()) {
		case 5:
			sendCommand("SetCuelistNext");
			break;

		case 6:
			break;

		case 7:
			sendTickerText(DualSoundPlayer.getInstance().getPlayer1().getCurrentTrack());
			break;

		case 8:
			sendTickerText(DualSoundPlayer.getInstance().getPlayer2().getCurrentTrack());
			break;
		}
	}

	private void sendTickerText(TrackEntry track) {
		if (track != null) {
			// For example, artist Foo and title Bar become the command SetTextTicker=FOO - BAR. A
			// null track sends nothing.
			String trackName = track.getArtist() + " - " + track.getTitle();
			String command = trackName.toUpperCase();

			sendCommand("SetTextTicker=" + command);
		}
	}

	public final SwingWorker sendCommand(String command) {
		SwingWorker worker = new UrlFetchWorker(this, command);
		worker.execute();

		return worker;
	}

	public final void preferenceChange(PreferenceChangeEvent event) {
		if (event.getKey().equals("madrix.host") || event.getKey().equals("madrix.port")) {
			String host = LightPreferences.getInstance()
					.getMadrixHost();

			this.host = host;

			int port = LightPreferences.getInstance()
					.getMadrixPort();
			this.port = port;
			baseUrl = "http://" + this.host + ":" + this.port + "/RemoteCommands/";
		}
	}
}
