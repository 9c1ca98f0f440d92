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
        // Unlike the other actions, this one also fires when the value equals the threshold.
        if (j >= mixer.threshold) {
            ToggleButton button = mixer.getSoundPlayerPanelByPlayerID(i).getMonitorPanel();
            // Selecting and then deselecting delivers both item changes within this one call.
            button.setSelected(true);
            button.setSelected(false);
        }
    }
}
