/*
 * Runnable that triggers a click on the owner's play toggle, so the click can be queued and run
 * later instead of immediately.
 */
package solvato;

final class ButtonClicker implements Runnable {

    private SoundPlayerPanel owner;

    ButtonClicker(SoundPlayerPanel owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.playToggle.doClick();
    }
}
