/*
 * When run, raises by one minor tick the tempo slider of the panel for the stored player ID. The
 * panel is looked up at run time, not at construction.
 */
package solvato;

final class PlayerSliderIncrementTask
    implements Runnable
{

    PlayerSliderIncrementTask(PlayerSliderHandler handler, int i)
    {
        owner = handler;
        playerId = i;
    }

    private PlayerSliderHandler owner;
    private int playerId;

    public final void run()
    {
        SoundPlayerPanel soundPlayer2 = owner.mainFrame.getSoundPlayerPanelByPlayerID(playerId);
        soundPlayer2.getTempoSlider().increaseValueByMinorTickSpacing();
    }
}
