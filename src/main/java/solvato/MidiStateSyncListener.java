package solvato;

//syncs the selection state of the channel buttons with the MIDI value
final class MidiStateSyncListener extends OverridableAction
{
	private Mixer playerController;

	MidiStateSyncListener(Mixer pc)
	{
		this.playerController = pc;
	}

	@Override
	public final void actionPerformed(ActionContext mm, int index)
	{
		//value 127 means on
		int value = mm.getValue();
		// Only indices 1 and 2 are mapped to channels; any other index is ignored.
		if (index == 1)
		{
			// 127 is the largest 7-bit MIDI value. Any other value, including 0, deselects the
			// button.
			playerController.channel1Control.getMonitorButton().setSelected(value == 127);
		}
		else if (index == 2)
		{
			playerController.channel2Control.getMonitorButton().setSelected(value == 127);
		}
	}
}
