package solvato;

import com.solvato.model.audio.NativePlayer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

/**
 * Holds the players of the audio engine (one per deck) and hands on to the engine's static calls.
 */
public final class ModelManager {

    private static ModelManager instance;
    private static Logger logger = Logger.getLogger(ModelManager.class.getName());
    private ArrayList<AbstractPlayer> players = new ArrayList<AbstractPlayer>(2);

    public static synchronized ModelManager getInstance() {
        if (instance == null) {
            instance = new ModelManager();
        }
        return instance;
    }

    private ModelManager() {
    }

    public final synchronized AbstractPlayer createPlayer() {
        NativePlayer player = new NativePlayer(players.size() + 1);
        player.init();
        players.add(player);
        logger.info("Created " + player);
        return player;
    }

    public final ArrayList<AbstractPlayer> getPlayers() {
        return players;
    }

    public final MixerEngine getCrossfader(AbstractPlayer player1, AbstractPlayer player2) {
        MixerEngine engine = MixerEngine.getInstance();
        engine.setPlayers(player1, player2);
        return engine;
    }

    public final void updateAll() {
        for (Iterator<AbstractPlayer> i = players.iterator(); i.hasNext();) {
            i.next().release();
        }
    }

    public static String getPlayerImplName() {
        return NativePlayer.getVersion();
    }

    public static float getPeakLevel(String file, JProgressBar progress, IntBuffer running) {
        return NativePlayer.calcReplayGain(file, progress, running);
    }

    public static long getFileDuration(String file) {
        return NativePlayer.calcSongLength(file);
    }

    public static Vector getDevices() {
        return NativePlayer.getCdDrives();
    }
}
