package solvato;

import com.solvato.preferences.SystemPreferences;

import javax.swing.JPanel;

/**
 * The controls of one mixer channel: EQ and kills, gain, monitor, pan, flanger, filter, resonance,
 * channel fader, mute and monitor switch. The left and right channel panels fill it.
 */
public abstract class AbstractChannelStrip extends JPanel {

    protected SystemPreferences preferences = SystemPreferences.getInstance();
    protected SoundPlayerPanel deck;
    protected AbstractPlayer player;

    protected EqSlider eqHighSlider;
    protected EqSlider eqMidSlider;
    protected EqSlider eqLowSlider;
    protected EqKillButton highKillButton;
    protected EqKillButton midKillButton;
    protected EqKillButton lowKillButton;
    protected GainSlider gainSlider;
    protected MixerMonitorKnob monitorKnob;
    protected PanSlider panSlider;
    protected FlangerSlider flangerSlider;
    protected FlangerToggleButton flangerButton;
    protected PitchSlider pitchSlider;
    protected CutoffToggleButton cutoffButton;
    protected ResonanceSlider resonanceSlider;
    protected ResonanceButton resonanceButton;
    protected ChannelVolumeSlider volumeSlider;
    protected MixerMuteButton muteButton;
    protected MonitorToggleButton monitorButton;

    /**
     * Sets the controls to the values stored in the mixer preferences.
     */
    public final void initialize() {
        eqHighSlider.loadFromMixer();
        eqMidSlider.loadFromMixer();
        eqLowSlider.loadFromMixer();
        gainSlider.loadValue();
        monitorKnob.loadMixerVolume();
        panSlider.loadFromMixer();
        volumeSlider.loadFromMixer();
        refresh();
    }

    /**
     * Reads the buttons' states from the preferences.
     */
    public final void refresh() {
        muteButton.refresh();
        monitorButton.refresh();
    }

    /**
     * Stores the controls' values in the mixer preferences and switches the effects off.
     */
    public final void reset() {
        eqHighSlider.writeToMixer();
        eqMidSlider.writeToMixer();
        eqLowSlider.writeToMixer();
        gainSlider.storeValue();
        monitorKnob.writeToMixer();
        panSlider.writeToMixer();
        volumeSlider.writeToMixer();
        muteButton.release();
        monitorButton.release();
        flangerButton.resetFlanger();
        cutoffButton.reset();
        resonanceButton.reset();
    }

    /**
     * Sets the EQ bands back to neutral and releases the kills.
     */
    public final void resetEqualizer() {
        eqHighSlider.resetToCenter();
        eqMidSlider.resetToCenter();
        eqLowSlider.resetToCenter();
        highKillButton.setSelected(false);
        midKillButton.setSelected(false);
        lowKillButton.setSelected(false);
    }

    public final AbstractPlayer getPlayer() {
        return player;
    }

    public final EqSlider getHighSlider() {
        return eqHighSlider;
    }

    public final EqSlider getMidSlider() {
        return eqMidSlider;
    }

    public final EqSlider getLowSlider() {
        return eqLowSlider;
    }

    public final ChannelVolumeSlider getVolumeSlider() {
        return volumeSlider;
    }

    public final FlangerSlider getFlangerSlider() {
        return flangerSlider;
    }

    public final PitchSlider getPitchSlider() {
        return pitchSlider;
    }

    public final ResonanceSlider getResonanceSlider() {
        return resonanceSlider;
    }

    public final EqKillButton getHighKillButton() {
        return highKillButton;
    }

    public final EqKillButton getMidKillButton() {
        return midKillButton;
    }

    public final EqKillButton getLowKillButton() {
        return lowKillButton;
    }

    public final FlangerToggleButton getFlangerButton() {
        return flangerButton;
    }

    public final CutoffToggleButton getCutoffButton() {
        return cutoffButton;
    }

    public final ResonanceButton getResonanceButton() {
        return resonanceButton;
    }

    public final MixerMuteButton getMuteButton() {
        return muteButton;
    }

    public final MonitorToggleButton getMonitorButton() {
        return monitorButton;
    }
}
