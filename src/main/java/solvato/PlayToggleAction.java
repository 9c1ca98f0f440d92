/*
 * MIDI action that starts a player's play timer while the control value is above the mixer
 * threshold, and stops it once the value falls to or below it. Channel -1 targets the focused
 * player panel; any other channel looks the player up by id. Timers sit at the id minus 1, so
 * player 2 uses playTimers[1].
 */
package solvato;

final class PlayToggleAction extends OverridableAction {
	private Mixer owner;

	PlayToggleAction(Mixer owner_) {
		this.owner = owner_;
	}

	public final void actionPerformed(ActionContext ctx, int channel) {
		int value = ctx.getValue();
		
		SoundPlayerPanel panel = null;
		
		if (channel == -1)
			panel = owner.getFocusedSoundPlayerPanel();
		else
			panel = owner.getSoundPlayerPanelByPlayerID(channel);

		int playerID = panel.getPlayer().getPlayerId();
		
		if(value > owner.threshold) {
			if(!owner.playTimers[playerID-1].isRunning()) {
				owner.playTimers[playerID-1].start();
			} 
		} else {
			if(owner.playTimers[playerID-1] != null && owner.playTimers[playerID-1].isRunning()) {
				owner.playTimers[playerID-1].stop();
			}
		}
	}
}
