/*
 * Applies mixer settings for a deck after a track loads. Depending on preferences, it resets the
 * equalizer on the deck's mixer side and sets that side's volume slider to the volume passed in at
 * construction.
 */
package solvato;

final class VolumeNormalizeTask implements Runnable
{
    private int volume;
    private LoadTrackTask loadTask;
    VolumeNormalizeTask(LoadTrackTask loadTask, int volume)
    {
        this.loadTask = loadTask;
        this.volume = volume;
    }
    public final void run()
    {
        // Even deck rows act on the mixer's right panel and odd rows on the left, so row 0 uses
        // the right panel and row 1 the left.
        if(loadTask.panel.getRowIndex() % 2 == 0)
        {
            if(loadTask.panel.preferences.isResetEQOnLoad())
            {
                MixerPanel.getInstance().getRightPanel().resetEqualizer();
            }
            if(loadTask.panel.preferences.isVolumeNormalization())
            {
                MixerPanel.getInstance().getRightPanel().getVolumeSlider().setValue(volume);
            }
        }
        else
        {
            if(loadTask.panel.preferences.isResetEQOnLoad())
            {
                MixerPanel.getInstance().getLeftPanel().resetEqualizer();
            }
            if(loadTask.panel.preferences.isVolumeNormalization())
            {
                MixerPanel.getInstance().getLeftPanel().getVolumeSlider().setValue(volume);
            }
        }
    }
}
