package solvato;

/**
 * Aktualisiert das Volume-Panel des Players mit der übergebenen ID.
 */
final class PlayerStopTask implements Runnable {

	private PadToggleListener playerHolder;

	private int playerID;

	PlayerStopTask(PadToggleListener listener, int playerID) {

		playerHolder = listener;
		this.playerID = playerID;
	}

	public final void run() {

		// Looks up the panel for the ID when the task runs, not when it is created.
		playerHolder.mixer.getSoundPlayerPanelByPlayerID(playerID)
				.getVolumePanel().player.frameSearchForward(false);
	}

}
