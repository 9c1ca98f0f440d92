package solvato;

import java.util.logging.Logger;

/**
 * Turns the crossfader position and the channel faders into the volumes of the two decks.
 * The crossfader curve is the fading line of the fading display (VolumeBar).
 */
public final class MixerEngine {

    private static MixerEngine instance;

    private Logger logger = Logger.getLogger(getClass().getName());

    /** Crossfader position in per cent, 0 = left deck only, 100 = right deck only. */
    private double crossfader = 50.0;

    /** Channel fader levels 0 ... 1 of deck 1 and 2. */
    private final double[] channelLevels = {1.0, 1.0};

    private final AbstractPlayer[] players = new AbstractPlayer[2];

    /** Share of the decks' volume left while a play-over sample runs. */
    private double playOverLevel = 1.0;

    public static synchronized MixerEngine getInstance() {
        if (instance == null) {
            instance = new MixerEngine();
        }
        return instance;
    }

    private MixerEngine() {
    }

    /**
     * Takes the players of the two decks.
     */
    public final void setPlayers(AbstractPlayer player1, AbstractPlayer player2) {
        players[0] = player1;
        players[1] = player2;
        update();
    }

    /**
     * Sends the current levels to the decks.
     */
    public final void initialize() {
        update();
    }

    /**
     * Lowers both decks to the given share (0 ... 1) while a play-over sample runs.
     */
    public final void setPlayOverLevel(double level) {
        playOverLevel = level;
        update();
    }

    /**
     * Sets the crossfader position from the slider's value and range.
     */
    public final void setCrossfader(int value, int range) {
        crossfader = range > 0 ? value * 100.0 / range : 50.0;
        update();
    }

    /**
     * Sets the channel fader of a player, volume 0 ... 10000.
     */
    public final void setChannelVolume(AbstractPlayer player, int volume) {
        int index = player.getPlayerId() == 1 ? 0 : 1;
        players[index] = player;
        channelLevels[index] = volume / 10000.0;
        update();
    }

    /**
     * The share of a deck (1 or 2) the crossfader lets through, 0 ... 1.
     */
    public final double getCrossfaderLevel(int playerId) {
        double position = playerId == 1 ? 100.0 - crossfader : crossfader;
        double level = VolumeBar.toDisplayValue(position) / 100.0;
        return Math.max(0.0, Math.min(1.0, level));
    }

    private void update() {
        for (int i = 0; i < players.length; i++) {
            double level = channelLevels[i] * getCrossfaderLevel(i + 1) * playOverLevel;
            PlayerLevels.setLevel(i + 1, level);
            if (players[i] != null) {
                players[i].setVolume((int) Math.round(level * 10000));
            }
        }
        logger.fine("crossfader " + crossfader + " -> levels " + PlayerLevels.getPlayer1Level() + " / "
                + PlayerLevels.getPlayer2Level());
    }
}
