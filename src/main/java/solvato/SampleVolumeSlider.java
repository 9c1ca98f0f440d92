/*
 * Horizontal sampler volume slider from 1 to 100 whose skin depends on whether SystemPreferences
 * is in wait-list mode. Each value change is passed to the FadeController given at construction.
 * refresh loads the value from the preferences, and release stores it back. The tooltip shows a
 * localized prefix followed by the current value.
 */
package solvato;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.preferences.SystemPreferences;
import com.solvato.main.view.TooltipMouseHandler;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class SampleVolumeSlider extends SkinnedSlider2 implements ChangeListener
{
    private String tooltipPrefix;
    private FadeController listener;
    /**
     * Skin keys for the two modes; bindToMode picks one according to the mode current at call
     * time.
     */
    private WindowState playlistVolumeBinding = new WindowState("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/sampleplayer/slider[@id='volume']");
    private WindowState waitListVolumeBinding = new WindowState("dualsoundplayer/middleconsole[@mode='waitlist']/panel2/cards/sampleplayer/slider[@id='volume']");

    public SampleVolumeSlider(FadeController returnToSamplerControl)
    {
        super(null);
        this.listener = returnToSamplerControl;
        TooltipMouseHandler.getInstance().registerComponent(this);
        // With a minimum of 1, the slider cannot reach zero volume.
        this.setMinimum(1);
        this.setMaximum(100);
        this.setOrientation(HORIZONTAL);
        this.setOpaque(false);
        this.setMajorTickSpacing(10);
        this.setMinorTickSpacing(1);
        this.setOpaque(false);
        this.setPaintTrack(false);
        this.setFocusable(false);
        this.tooltipPrefix = SwingFactory_HC.getInstance().createMessageNew("middleconsole/sampleplayer/slider[@id='sampler_volume']/tt") + ": ";
        this.bindToMode();
        // The listener is added last, so the range and skin setup above sends nothing to the
        // controller.
        this.addChangeListener(this);
    }

    private void bindToMode()
    {
        super.loadSkin((SystemPreferences.getInstance().isWaitListMode() ? this.waitListVolumeBinding : this.playlistVolumeBinding).windowId);
    }

    @Override
    public final String getToolTipText()
    {
        int value = this.getValue();
        return this.tooltipPrefix + String.valueOf(value);
    }

    public final void refresh()
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        this.setValue(prefs.getSamplePlayerVolume());
    }

    public final void release()
    {
        SystemPreferences prefs = SystemPreferences.getInstance();
        prefs.setSamplePlayerVolume(this.getValue());
    }

    /**
     *  Passes the current volume in per cent to the listener.
     */
    @Override
    public final void stateChanged(ChangeEvent e)
    {
        // A null controller is allowed and simply skips the update.
        if (this.listener != null)
        {
            this.listener.setSampleVolume(this.getValue());
        }
    }

    /**
     * Resets the Model.
     */
    @Override
    public final void setValueCenter()
    {
        // Reset goes to the maximum of 100, not to the middle of the range.
        int value = 100;
        this.setValue(value);
    }

    @Override
    public final void updateUI()
    {
        // This only re-binds the mode's skin, and only once skin is set; the base updateUI is not
        // called.
        if (this.skin != null)
        {
            this.bindToMode();
        }
    }
}
