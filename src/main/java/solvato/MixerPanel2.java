package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

import java.awt.Color;

public final class MixerPanel2 extends BasePanel2 {
    private LevelMeterPanel levelMeter;

    public MixerPanel2(MixerPanel mixerPanel) {
        this.deck = MainWindow2.getInstance().getSkinnedArea().getDeck();
        this.setOpaque(false);
        if (this.skinManager.isSkinningDebugMode()) {
            this.setOpaque(true);
            this.setBackground(Color.yellow);
        }
        this.channel = this.deck.getMixerChannel();
        this.setLayout(null);
        this.eqHighSlider = new EqSlider(this.channel, 2);
        this.add(this.eqHighSlider);
        this.highKillButton = new EqKillButton(2, this.deck);
        this.add(this.highKillButton);
        this.eqMidSlider = new EqSlider(this.channel, 1);
        this.add(this.eqMidSlider);
        this.midKillButton = new EqKillButton(1, this.deck);
        this.add(this.midKillButton);
        this.eqLowSlider = new EqSlider(this.channel, 0);
        this.add(this.eqLowSlider);
        this.lowKillButton = new EqKillButton(0, this.deck);
        this.add(this.lowKillButton);
        this.levelMeter = new LevelMeterPanel(this.channel);
        this.add(this.levelMeter);
        this.gainSlider = new GainSlider(this.channel);
        this.add(this.gainSlider);
        this.monitorKnob = new MixerMonitorKnob(this.channel);
        this.add(this.monitorKnob);
        this.panSlider = new PanSlider(this.channel);
        this.add(this.panSlider);
        this.flangerSlider = new FlangerSlider(this.channel);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.flangerSlider);
        }
        this.flangerButton = new FlangerToggleButton(this.deck, this);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.flangerButton);
        }
        this.pitchSlider = new PitchSlider(this.channel);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.pitchSlider);
        }
        this.cutoffButton = new CutoffToggleButton(this.deck, this);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.cutoffButton);
        }
        this.resonanceSlider = new ResonanceSlider(this.channel);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.resonanceSlider);
        }
        this.resonanceButton = new ResonanceButton(this.deck, this);
        if (NativePlayer.instance.isFeatureAvailable(1)) {
            this.add(this.resonanceButton);
        }
        this.volumeSlider = new ChannelVolumeSlider(this.channel);
        this.add(this.volumeSlider);
        this.muteButton = new MixerMuteButton(this.deck);
        this.add(this.muteButton);
        this.monitorButton = new MonitorToggleButton(this.deck);
        this.add(this.monitorButton);
    }

    public final LevelMeterPanel getFader() {
        return this.levelMeter;
    }
}
