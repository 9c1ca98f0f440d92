package solvato;

/**
 * Listens to selector actions and takes care about the limit
 */
final class LimitReachedListener extends OverridableAction {
	
	private SelectorSettings owner;

	LimitReachedListener(SelectorSettings owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionContext msg, int logicalID) {
		// The limit counts as reached when the value equals it, and fires again on every later
		// action at or above it.
		if(msg.getValue()>=owner.limit){
			Selector.getInstance().limitReached();
		}
	}
}
