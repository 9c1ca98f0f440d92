package solvato;

/**
 * Decreases the fader of a player by its minor tick spacing.
 */
final class DecreaseMinorTickAction extends OverridableAction {
	
	/*
	 * The owner.
	 */
	private Mixer owner;
	
	/**
	 * Creates a new action.
	 * @param owner the owner
	 */
	DecreaseMinorTickAction(Mixer owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(final ActionContext context,
			final int commandId) {
		
		// commandId picks the player panel; the context value is only compared with the mixer
		// threshold and never applied to the slider.
		final int minimum = context.getValue();
		
		// Only decrease when above the threshold.
		if (minimum > this.owner.threshold) {
			this.owner.getSoundPlayerPanelByPlayerID(commandId).getTempoSlider().
					decreaseValueByMinorTickSpacing();
		}
    }
}
