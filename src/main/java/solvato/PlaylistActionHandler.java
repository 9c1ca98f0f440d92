/*
 * Selects, in the active player's playlist, the row whose index is the value carried by the action
 * context.
 */
package solvato;

final class PlaylistActionHandler extends OverridableAction {

PlaylistActionHandler(Mixer mixer) {}

@Override
public final void actionPerformed(ActionContext actioncontext, int i) {
    int j = actioncontext.getValue();
    DualSoundPlayer.getInstance().getActivePlayer().getPlaylistPanel().getPlaylistController().selectRow(j);
}

}
