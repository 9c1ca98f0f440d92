package solvato;

final class TriggerButtonTask implements Runnable {
	private ActionContext stroke;
	private MidiDispatcher dispatcher;
	private int playerId;

	TriggerButtonTask(MidiDispatcher dispatcher,
			ActionContext stroke, int playerId) {
		this.dispatcher = dispatcher;
		this.stroke = stroke;
		this.playerId = playerId;
	}

	public final void run() {
		int velocity = this.stroke.getValue();
		if (velocity > this.dispatcher.mixer.threshold) {
			ToggleButton2 loopToggle =
				this.dispatcher.mixer.getSoundPlayerPanelByPlayerID(playerId)
                .getLoopButton();
			loopToggle.doClick();
		}
		else {
			SoundPlayerCueButton cueToggle =
					this.dispatcher.mixer.getSoundPlayerPanelByPlayerID(playerId)
                    .getPlayToggle();
                cueToggle.doClick();
        }
    }
}
