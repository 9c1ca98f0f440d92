package solvato;

final class PlayerClickTask implements Runnable {
	//-------------------------------------
	private int playerId;
	private PlayerPanelOwner owner;
	
	PlayerClickTask(PlayerPanelOwner owner, int playerId) {
		this.owner = owner;
		this.playerId = playerId;
	}
	//-------------------------------------
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		owner.controller.getSoundPlayerPanelByPlayerID(playerId).getLoopButton().doClick();
	}

}
