package solvato;

import javax.swing.SwingUtilities;

/**
 * Clicks the track forward button of a player on the event dispatch thread.
 */
final class PlayerButtonActions extends OverridableAction {

    final Mixer playerArea;

    PlayerButtonActions(Mixer playerArea) {
        this.playerArea = playerArea;
    }

    @Override
    public final void actionPerformed(ActionContext context, int playerIndex) {
        SwingUtilities.invokeLater(new DoClickRunnable(this, playerIndex));
    }
}
