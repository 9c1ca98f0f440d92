package solvato;

/**
 * When invoked, stops the playback of the first player of the
 * dual sound player
 */
final class DeferredInvoker implements Runnable {
	
	private DualSoundPlayer target;
	private boolean flag;

	
	DeferredInvoker(DualSoundPlayer target, boolean loadFirst) {
		this.target = target;
		this.flag=loadFirst;
	}
	
	
	/**
	 * Only player1 is stopped, with the flag captured at construction passed through unchanged.
	 */
	public void run() {
		target.player1.stopPlayback(flag);
	}
}
