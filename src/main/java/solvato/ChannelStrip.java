/*
 * Builds one mixer channel strip bound to the first deck of the main window's skinned area and
 * that deck's player. Each control gets either the player or the deck: EQ sliders with kill
 * buttons, a level meter, gain, monitor knob, pan, effect sliders and toggles, volume, mute and
 * monitor buttons. The effect controls also receive this strip. All controls are placed on a panel
 * with no layout manager. Every effect control is constructed, but it is added to the panel only
 * when native feature 1 is available.
 */
package solvato;

import java.awt.Color;

import com.solvato.main.view.MainWindow2;
import com.solvato.model.audio.NativePlayer;

public final class ChannelStrip extends AbstractChannelStrip {

    private LevelMeterPanel   meter              = null;

    public ChannelStrip(MixerPanel mixerPanel) {
        super();

        setDoubleBuffered(true);

        // The deck must be fetched first because the player is read from it, and every control
        // below is handed one of the two.
        deck = MainWindow2.getInstance().getSkinnedArea().getPlayer1();

        player = deck.getPlayer();

        setOpaque(false);

        // For skinning debugging
        if (preferences.isSkinningDebugMode()) {
            // In skinning debug mode the strip is painted opaque yellow so its bounds show up on
            // screen.
            setOpaque(true);
            setBackground(Color.yellow);
        }

        // With a null layout no layout manager positions the children, so their bounds come from
        // the controls themselves rather than from this panel.
        setLayout(null);

        // Band indices run 2 for high, 1 for mid and 0 for low, matching the cases in EqSlider and
        // the kill buttons.
        eqHighSlider = new EqSlider(player, 2);
        add(eqHighSlider);

        highKillButton = new EqKillButton(2, deck);
        add(highKillButton);

        eqMidSlider = new EqSlider(player, 1);
        add(eqMidSlider);

        midKillButton = new EqKillButton(1, deck);
        add(midKillButton);

        eqLowSlider = new EqSlider(player, 0);
        add(eqLowSlider);

        lowKillButton = new EqKillButton(0, deck);
        add(lowKillButton);

        meter = new LevelMeterPanel(player);
        add(meter);

        gainSlider = new GainSlider(player);
        add(gainSlider);

        monitorKnob = new MixerMonitorKnob(player);
        add(monitorKnob);

        panSlider = new PanSlider(player);
        add(panSlider);

        // Effect fields are always assigned, so they are never null, even when the feature check
        // keeps them off the panel.
        flangerSlider = new FlangerSlider(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(flangerSlider);
        }

        flangerButton = new FlangerToggleButton(deck, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(flangerButton);
        }

        pitchSlider = new PitchSlider(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(pitchSlider);
        }

        cutoffButton = new CutoffToggleButton(deck, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(cutoffButton);
        }

        resonanceSlider = new ResonanceSlider(player);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(resonanceSlider);
        }

        resonanceButton = new ResonanceButton(deck, this);

        if (NativePlayer.isFeatureAvailable(1)) {
            add(resonanceButton);
        }

        volumeSlider = new ChannelVolumeSlider(player);
        add(volumeSlider);

        muteButton = new MixerMuteButton(deck);
        add(muteButton);

        monitorButton = new MonitorToggleButton(deck);
        add(monitorButton);
    }

    /**
     * Returns the meter created in the constructor, so it is non-null once the strip exists.
     */
    public final LevelMeterPanel getMeter() {
        return meter;
    }
}
