package solvato;

/**
 * Schaltet je nach übergebenem Modus zwischen den beiden Ansichten um.
 */
final class ViewModeListener extends OverridableAction {

	private Deck owner;

	ViewModeListener(Deck dsPlayerPanel) {
		owner = dsPlayerPanel;
	}

	@Override
	public final void actionPerformed(ActionContext actionContext, int id) {
	
		owner.viewMode = id;

		if (owner.viewMode == 1) {
			owner.setViewVisible(Deck.primaryView, true);
			owner.setViewVisible(Deck.secondaryView, false);

		} else {
			owner.setViewVisible(Deck.primaryView, false);
			owner.setViewVisible(Deck.secondaryView, true);
		}
	}

}
