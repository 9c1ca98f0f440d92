package solvato;

import javax.swing.SwingUtilities;

/**
 * Decreases the tempo slider of a player on the event dispatch thread.
 */
final class PlayerSliderActions extends OverridableAction {

    final Mixer playerArea;

    PlayerSliderActions(Mixer playerArea) {
        this.playerArea = playerArea;
    }

    @Override
    public final void actionPerformed(ActionContext context, int playerID) {
        SwingUtilities.invokeLater(new DecreaseSliderRunnable(this, playerID));
    }
}
