/*
 * Raises the tempo slider of the given player's panel by one minor tick, but only when the event's
 * value is strictly greater than the owner's threshold.
 */
package solvato;

final class SliderIncreaseAction extends OverridableAction {
	
	private Mixer owner;
	
		SliderIncreaseAction(final Mixer pOwner) {
			super();
			owner=pOwner;
		}
		
		@Override
		public final void actionPerformed(ActionContext pEvent, int pPlayerID) {
			int mode=pEvent.getValue();
			if (mode>owner.threshold) {
				owner.getSoundPlayerPanelByPlayerID(pPlayerID).getTempoSlider().increaseValueByMinorTickSpacing();
			}
		}
		
	}
