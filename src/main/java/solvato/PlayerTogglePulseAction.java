package solvato;

/**
 * Presses and releases the player's toggle button once the controller value
 * reaches the mixer's threshold.
 */
final class PlayerTogglePulseAction extends OverridableAction {

    private Mixer mixer;

    PlayerTogglePulseAction(Mixer m) {
        mixer = m;
    }

    @Override
    public final void actionPerformed(ActionContext c, int i) {
        int j = c.getValue();
        if (j >= mixer.playerCount) {
            DeckToggleButton button = mixer.getSoundPlayerPanelByPlayerID(i).getToggleButton();
            button.setSelected(true);
            button.setSelected(false);
        }
    }
}
