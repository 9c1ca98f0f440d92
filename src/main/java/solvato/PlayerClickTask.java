/*
 * Runnable that clicks the loop button of the sound player with the stored id, found through the
 * mixer reached via its InvokeLaterAction owner.
 */
package solvato;

final class PlayerClickTask implements Runnable {
	//-------------------------------------
	private int playerId;
	private InvokeLaterAction owner;
	
	PlayerClickTask(InvokeLaterAction owner, int playerId) {
		this.owner = owner;
		this.playerId = playerId;
	}
	//-------------------------------------
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		owner.owner.getSoundPlayerPanelByPlayerID(playerId).getLoopButton().doClick();
	}

}
