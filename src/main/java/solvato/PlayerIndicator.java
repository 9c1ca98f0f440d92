package solvato;

import com.solvato.main.view.PlayerStateNotifier;

/**
 * A lamp of the deck that is lit while the deck plays.
 */
public final class PlayerIndicator extends DemoPanel implements PlayerListener {

    public PlayerIndicator(AbstractPlayer player) {
        super(player);
        setSkinPath("dualsoundplayer,soundplayer,togglebutton", "indicator");
        PlayerStateNotifier.getInstance().addListener(this);
    }

    public final void playerStateChanged(PlayerEvent event) {
        if (event.getPlayer() != null && event.getPlayer().getPlayer() == player) {
            setSelected(player.isPlaying());
        }
    }
}
