/*
 * Action that stores the action id as the mixer's view mode and shows exactly one of its two
 * views: the primary view for id 1, and the secondary view for any other id.
 */
package solvato;

/**
 * Schaltet je nach übergebenem Modus zwischen den beiden Ansichten um.
 */
final class ViewModeListener extends OverridableAction {

	private Mixer owner;

	ViewModeListener(Mixer dsPlayerPanel) {
		owner = dsPlayerPanel;
	}

	@Override
	public final void actionPerformed(ActionContext actionContext, int id) {
	
		owner.viewMode = id;

		if (owner.viewMode == 1) {
			owner.setViewVisible(Mixer.primaryView, true);
			owner.setViewVisible(Mixer.secondaryView, false);

		} else {
			owner.setViewVisible(Mixer.primaryView, false);
			owner.setViewVisible(Mixer.secondaryView, true);
		}
	}

}
