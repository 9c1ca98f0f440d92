package solvato;

/**
 * The volume levels (0 ... 1) the mixer engine last gave the two decks.
 */
public final class PlayerLevels {

    private static double player1Level = 1.0;
    private static double player2Level = 1.0;

    private PlayerLevels() {
    }

    static void setLevel(int playerId, double level) {
        if (playerId == 1) {
            player1Level = level;
        } else {
            player2Level = level;
        }
    }

    public static double getPlayer1Level() {
        return player1Level;
    }

    public static double getPlayer2Level() {
        return player2Level;
    }
}
