/*
 * Runnable that, when run, stops the player held by the given sound group's controller.
 */
package solvato;

final class PlayerStopTask2 implements Runnable {
	private SoundGroup owner;


	PlayerStopTask2 (SoundGroup soundGroup) {
		this.owner = soundGroup;
	}


  public final void run() {
		this.owner.controller.player.stop();
	}
}
