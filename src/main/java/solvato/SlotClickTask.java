/*
 * Runnable that clicks the play toggle of the sound player panel found by the slot number, reached
 * through its owner's owner.
 */
package solvato;

final class SlotClickTask implements Runnable {
    private int slot;
    private DeferredAction owner;


    SlotClickTask(DeferredAction owner, int slot) {
        this.owner = owner;
        this.slot = slot;
    }

    public final void run() {
        this.owner.owner.getSoundPlayerPanelByPlayerID(slot).getPlayToggle().doClick();
    }
}
