package solvato;

final class SoundPlayerSelectionAction extends OverridableAction {
	private Mixer mixerPanel;

	SoundPlayerSelectionAction(Mixer p) {
		mixerPanel = p;
	}

	@Override
	public final void actionPerformed(MidiMessage2 command, int index) {
		int vel = command.getValue();
		ToggleButton gui = mixerPanel.getSoundPlayerPanelByPlayerID(index).getSelectButton();
		if (vel >= mixerPanel.selectThreshold) {
			gui.setSelected(true);
		} else {
			gui.setSelected(false);
		}
	}
}
