package solvato;

/**
 * When invoked, stops the playback of the second player of the
 * dual sound player
 */
final class PlayerShutdownTask implements Runnable {

	private DualSoundPlayer target;
	private boolean flag;

	PlayerShutdownTask(DualSoundPlayer target, boolean loadFirst) {
		this.target = target;
		this.flag = loadFirst;
	}

	public void run() {
		target.player2.stopPlayback(flag);
	}
}
