/*
 * Looks up the sound player panel for the stored player id through the listener's mixer and calls
 * pressSearchForward on its volume panel when run, so the press can be posted to run later.
 */
package solvato;

final class DeferredPlayerTask implements Runnable {
//~ Instance fields --------------------------------------------------------

private PadToggleListener listener;

private int playerId;

//~ Constructors -----------------------------------------------------------

DeferredPlayerTask(PadToggleListener padToggleListener, int playerId) {
this.listener = padToggleListener;
        this.playerId = playerId;
    }

//~ Methods ----------------------------------------------------------------

public final void run() {
this.listener.mixer.getSoundPlayerPanelByPlayerID(this.playerId).getVolumePanel().pressSearchForward();
    }
}
