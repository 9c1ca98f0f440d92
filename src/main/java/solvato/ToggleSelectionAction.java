/*
 * MIDI action that flips a mixer panel button when the control value exceeds the mixer threshold.
 * Channel 1 uses the left panel and any other channel the right. Device type 0 toggles the monitor
 * button, type 1 the mute button, and any other type does nothing. Values at or below the
 * threshold leave the button alone, so a press followed by a release toggles it once.
 */
package solvato;

final class ToggleSelectionAction extends OverridableAction {
	//---------------------------------
	private Mixer owner;

	//---------------------------------
	ToggleSelectionAction(Mixer owner) {
		super();
		this.owner = owner;
	}

	//---------------------------------
	public final void actionPerformed(ActionContext ctx, int channel) {
		int value = ctx.getValue();
		
		if (channel == 1) {
			if (Mixer.deviceType == 0) {
				SkinnableButton b = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
				
				if(value > owner.threshold) {
					b.setSelected(!b.isSelected());
				}
			} else if (Mixer.deviceType == 1) {
				SkinnableButton b = MixerPanel.getInstance().getLeftPanel().getMuteButton();
				
				if(value > owner.threshold) {
					b.setSelected(!b.isSelected());
				}
			}
		} else {
			if (Mixer.deviceType == 0) {
				SkinnableButton b = MixerPanel.getInstance().getRightPanel().getMonitorButton();
				
				if(value > owner.threshold) {
					b.setSelected(!b.isSelected());
				}
			} else if (Mixer.deviceType == 1) {
				SkinnableButton b = MixerPanel.getInstance().getRightPanel().getMuteButton();
				
				if(value > owner.threshold) {
					b.setSelected(!b.isSelected());
				}
			}			
		}
	}
}
