package solvato;

final class PlayerPanelTask
    implements Runnable
{

    PlayerPanelTask(PlayerKeyHandler h)
    {
        owner = h;
    }

    private PlayerKeyHandler owner;

    public final void run()
    {
        SoundPlayerPanel soundPlayer2 = owner.mainFrame.getSoundPlayerPanelByPlayerID(1);
        soundPlayer2.getPlaylistPanel().getPlaylistController().setActive(false);
    }
}
