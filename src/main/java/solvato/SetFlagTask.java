/*
 * A Runnable that stops playback on the dual player's player2, passing on the flag given to the
 * constructor.
 */
package solvato;

final class SetFlagTask implements Runnable {

	private DualSoundPlayer loader;
	private boolean enabled;

	SetFlagTask(DualSoundPlayer dualSoundPlayer, boolean enabled) {
		loader = dualSoundPlayer;
		this.enabled = enabled;
	}

	public final void run() {
		this.loader.player2.stopPlayback(this.enabled);
	}
}
