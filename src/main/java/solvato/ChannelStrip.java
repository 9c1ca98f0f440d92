package solvato;

import java.awt.Color;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

public final class ChannelStrip extends AbstractChannelStrip {

    private LevelMeterPanel   meter              = null;

    public ChannelStrip(MixerPanel mixerPanel) {
        super();

        setDoubleBuffered(true);

        midiOutput = MainWindow2.getInstance().getSkinnedArea().getContentPanel();

        player = midiOutput.getPlayer();

        setOpaque(false);

        // For skinning debugging
        if (SkinConfig.isSkinningDebugMode()) {
            setOpaque(true);
            setBackground(Color.yellow);
        }

        setLayout(null);

        highSlider = new EqSlider(player, 2);
        add(highSlider);

        highButton = new EqBandButton(2, midiOutput);
        add(highButton);

        midSlider = new EqSlider(player, 1);
        add(midSlider);

        midButton = new EqBandButton(1, midiOutput);
        add(midButton);

        lowSlider = new EqSlider(player, 0);
        add(lowSlider);

        lowButton = new EqBandButton(0, midiOutput);
        add(lowButton);

        meter = new LevelMeterPanel(player);
        add(meter);

        gainSlider = new GainSlider(player);
        add(gainSlider);

        monitorKnob = new MixerMonitorKnob(player);
        add(monitorKnob);

        panSlider = new PanSlider(player);
        add(panSlider);

        effectKnob = new EffectKnob(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(effectKnob);
        }

        flangerButton = new FlangerToggleButton(midiOutput, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(flangerButton);
        }

        pitchSlider = new PitchSlider(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(pitchSlider);
        }

        cutoffButton = new CutoffToggleButton(midiOutput, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(cutoffButton);
        }

        filterKnob = new FilterKnob(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(filterKnob);
        }

        resonanceButton = new ResonanceButton(midiOutput, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(resonanceButton);
        }

        channelControl = new ChannelControl(player);
        add(channelControl);

        muteButton = new MixerMuteButton(midiOutput);
        add(muteButton);

        monitorButton = new MonitorToggleButton(midiOutput);
        add(monitorButton);
    }

    public final LevelMeterPanel getMeter() {
        return meter;
    }
}
