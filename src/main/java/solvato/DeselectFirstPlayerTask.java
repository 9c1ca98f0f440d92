package solvato;

/**
 * Deselects the select button of the first sound player.
 */
final class DeselectFirstPlayerTask implements Runnable {

    private DeferredActionListener owner;

    DeselectFirstPlayerTask(DeferredActionListener owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.owner.getSoundPlayerPanelByPlayerID(1).getMonitorPanel().setSelected(false);
    }
}
