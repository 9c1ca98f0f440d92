/*
 * When run, marks the playlist controller of the sound player panel with player ID 1 as not
 * playing.
 */
package solvato;

final class PlayerPanelTask
    implements Runnable
{

    PlayerPanelTask(InvokeLaterListener2 h)
    {
        owner = h;
    }

    private InvokeLaterListener2 owner;

    public final void run()
    {
        SoundPlayerPanel soundPlayer2 = owner.deck.getSoundPlayerPanelByPlayerID(1);
        soundPlayer2.getPlaylistPanel().getPlaylistController().setPlaying(false);
    }
}
