/*
 * Maps an incoming control value to the selected state of the monitor toggle that belongs to the
 * sound player with the given index.
 */
package solvato;

final class SoundPlayerSelectionAction extends OverridableAction {
	private Mixer mixerPanel;

	SoundPlayerSelectionAction(Mixer p) {
		mixerPanel = p;
	}

	@Override
	public final void actionPerformed(ActionContext command, int index) {
		int vel = command.getValue();
		ToggleButton gui = mixerPanel.getSoundPlayerPanelByPlayerID(index).getMonitorPanel();
		// A value equal to the threshold counts as on: with threshold 64, 64 selects and 63
		// deselects.
		if (vel >= mixerPanel.threshold) {
			gui.setSelected(true);
		} else {
			gui.setSelected(false);
		}
	}
}
