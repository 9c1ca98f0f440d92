package solvato;

/**
 * Is told by PlayerStateNotifier what happens on the decks.
 */
public interface PlayerListener {

    void playerStateChanged(PlayerEvent event);
}
