/*
 * A Runnable that turns one MIDI value into a button click for a player: above the mixer threshold
 * it clicks the loop button, otherwise the play toggle.
 */
package solvato;

final class TriggerButtonTask implements Runnable {
	private ActionContext stroke;
	private RowActionAdapter dispatcher;
	private int playerId;

	TriggerButtonTask(RowActionAdapter dispatcher,
			ActionContext stroke, int playerId) {
		this.dispatcher = dispatcher;
		this.stroke = stroke;
		this.playerId = playerId;
	}

	public final void run() {
		int velocity = this.stroke.getValue();
		// A value equal to the threshold counts as low, so the play toggle is clicked. The player
		// panel is looked up by id on each run.
		if (velocity > this.dispatcher.owner.threshold) {
			LoopButton loopToggle =
				this.dispatcher.owner.getSoundPlayerPanelByPlayerID(playerId)
                .getLoopButton();
			loopToggle.doClick();
		}
		else {
			SoundPlayerCueButton cueToggle =
					this.dispatcher.owner.getSoundPlayerPanelByPlayerID(playerId)
                    .getPlayToggle();
                cueToggle.doClick();
        }
    }
}
