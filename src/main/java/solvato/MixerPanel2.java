/*
 * Channel strip for the second deck. The constructor takes the deck from the main window's skinned
 * area, gets its player, and fills the inherited fields with EQ sliders and kill buttons, gain,
 * monitor, pan, volume, mute and monitor controls, plus a level meter kept here. Flanger, pitch,
 * cutoff and resonance controls are always built, but they are added to the panel only when native
 * feature 1 is available. Those fields are therefore never null, even when their controls are not
 * shown. With a null layout, each child must get its bounds by some other means.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

import java.awt.Color;

public final class MixerPanel2 extends AbstractChannelStrip {
    private LevelMeterPanel levelMeter;

    public MixerPanel2(MixerPanel mixerPanel) {
        // The deck and its player must already exist when this runs, because every control is
        // built from them.
        this.deck = MainWindow2.getInstance().getSkinnedArea().getPlayer2();
        this.setOpaque(false);
        // In skinning debug mode the panel is opaque and yellow, so its area can be seen.
        if (this.preferences.isSkinningDebugMode()) {
            this.setOpaque(true);
            this.setBackground(Color.yellow);
        }
        this.player = this.deck.getPlayer();
        this.setLayout(null);
        // Band indices are 2 for high, 1 for mid and 0 for low. Each slider uses the same index as
        // its kill button.
        this.eqHighSlider = new EqSlider(this.player, 2);
        this.add(this.eqHighSlider);
        this.highKillButton = new EqKillButton(2, this.deck);
        this.add(this.highKillButton);
        this.eqMidSlider = new EqSlider(this.player, 1);
        this.add(this.eqMidSlider);
        this.midKillButton = new EqKillButton(1, this.deck);
        this.add(this.midKillButton);
        this.eqLowSlider = new EqSlider(this.player, 0);
        this.add(this.eqLowSlider);
        this.lowKillButton = new EqKillButton(0, this.deck);
        this.add(this.lowKillButton);
        this.levelMeter = new LevelMeterPanel(this.player);
        this.add(this.levelMeter);
        this.gainSlider = new GainSlider(this.player);
        this.add(this.gainSlider);
        this.monitorKnob = new MixerMonitorKnob(this.player);
        this.add(this.monitorKnob);
        this.panSlider = new PanSlider(this.player);
        this.add(this.panSlider);
        this.flangerSlider = new FlangerSlider(this.player);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.flangerSlider);
        }
        this.flangerButton = new FlangerToggleButton(this.deck, this);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.flangerButton);
        }
        this.pitchSlider = new PitchSlider(this.player);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.pitchSlider);
        }
        this.cutoffButton = new CutoffToggleButton(this.deck, this);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.cutoffButton);
        }
        this.resonanceSlider = new ResonanceSlider(this.player);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.resonanceSlider);
        }
        this.resonanceButton = new ResonanceButton(this.deck, this);
        if (NativePlayer.isFeatureAvailable(1)) {
            this.add(this.resonanceButton);
        }
        this.volumeSlider = new ChannelVolumeSlider(this.player);
        this.add(this.volumeSlider);
        this.muteButton = new MixerMuteButton(this.deck);
        this.add(this.muteButton);
        this.monitorButton = new MonitorToggleButton(this.deck);
        this.add(this.monitorButton);
    }

    /**
     * Returns the level meter built in the constructor.
     */
    public final LevelMeterPanel getFader() {
        return this.levelMeter;
    }
}
