package solvato;

final class ModeActionRouter extends OverridableAction {
		
	private ActionController owner;
	
		ModeActionRouter(final ActionController pOwner) {
			super();
			owner=pOwner;
		}
		
		@Override
		public final void actionPerformed(ActionContext pEvent, int pPlayerID) {
			if (ActionController.activeArea==0) {
				OverridableAction a=(OverridableAction)owner.actions.get(ActionNames.ACTION_SP_SEARCH_FORWARD);
				a.actionPerformed(pEvent, pPlayerID);
			} else if (ActionController.activeArea==1) {
				OverridableAction a=(OverridableAction)owner.actions.get(ActionNames.ACTION_FA_OPEN_SELECTED_GROUP);
				a.actionPerformed(pEvent, pPlayerID);
			} else if (ActionController.activeArea==2) {
				OverridableAction a=(OverridableAction)owner.actions.get(ActionNames.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
				a.actionPerformed(pEvent, 2);
			}
		}
		
	}
