package solvato;

final class ToggleSelectionAction extends OverridableAction {
	//---------------------------------
	private MidiOutput owner;

	//---------------------------------
	ToggleSelectionAction(MidiOutput owner) {
		super();
		this.owner = owner;
	}

	//---------------------------------
	public final void actionPerformed(ActionContext ctx, int channel) {
		int value = ctx.getValue();
		
		if (channel == 1) {
			if (MidiOutput.deviceType == 0) {
				SkinnableButton b = MixerPanel.getInstance().getFirstChannel().getPrimaryButton();
				
				if(value > owner.valueThreshold) {
					b.setSelected(!b.isSelected());
				}
			} else if (MidiOutput.deviceType == 1) {
				SkinnableButton b = MixerPanel.getInstance().getFirstChannel().getSecondaryButton();
				
				if(value > owner.valueThreshold) {
					b.setSelected(!b.isSelected());
				}
			}
		} else {
			if (MidiOutput.deviceType == 0) {
				SkinnableButton b = MixerPanel.getInstance().getSecondChannel().getPrimaryButton();
				
				if(value > owner.valueThreshold) {
					b.setSelected(!b.isSelected());
				}
			} else if (MidiOutput.deviceType == 1) {
				SkinnableButton b = MixerPanel.getInstance().getSecondChannel().getSecondaryButton();
				
				if(value > owner.valueThreshold) {
					b.setSelected(!b.isSelected());
				}
			}			
		}
	}
}
