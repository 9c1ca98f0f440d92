/*
 * Routes one action to another entry in the owner's action map, chosen by the static
 * Mixer.consoleMode. Mode 0 searches forward, 1 opens the selected group, and 2 loads the selected
 * playlist file; any other mode does nothing.
 */
package solvato;

final class ModeActionRouter extends OverridableAction {
		
	private Mixer owner;
	
		ModeActionRouter(final Mixer pOwner) {
			super();
			owner=pOwner;
		}
		
		@Override
		public final void actionPerformed(ActionContext pEvent, int pPlayerID) {
			if (Mixer.consoleMode==0) {
				OverridableAction a=(OverridableAction)owner.actions.get(MidiActions.ACTION_SP_SEARCH_FORWARD);
				a.actionPerformed(pEvent, pPlayerID);
			} else if (Mixer.consoleMode==1) {
				OverridableAction a=(OverridableAction)owner.actions.get(MidiActions.ACTION_FA_OPEN_SELECTED_GROUP);
				a.actionPerformed(pEvent, pPlayerID);
			} else if (Mixer.consoleMode==2) {
				OverridableAction a=(OverridableAction)owner.actions.get(MidiActions.ACTION_PL_LOAD_SELECTED_PLAYLIST_FILE);
				// The playlist-loading action always receives player id 2, whatever pPlayerID was.
				a.actionPerformed(pEvent, 2);
			}
		}
		
	}
