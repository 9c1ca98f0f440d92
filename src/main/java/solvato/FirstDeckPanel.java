package solvato;

import java.awt.event.ItemEvent;

import org.jdesktop.animation.timing.TimingTarget;

import com.solvato.model.audio.NativePlayer;

/**
 * Toggle that fades the crossfader over to deck 1 (crossfader to the left) in the fading time.
 */
public final class FirstDeckPanel extends SkinnableButton implements TimingTarget {

    private MixerCrossfaderPanel owner;

    public FirstDeckPanel(MixerCrossfaderPanel owner, boolean dualMode) {
        super("mixer,b_fade_left", "fade_left");
        this.owner = owner;
        addMouseListener(new FlangerMouseListener(this));
        if (NativePlayer.isFeatureAvailable(7)) {
            setSkinPath("mixer/togglebutton[@id='fade_left']");
        }
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            owner.runCrossfade(false, this);
        } else {
            owner.stopAnimatorsIfRunning();
        }
    }

    public final void timingEvent(float fraction) {
    }

    public final void begin() {
    }

    public final void end() {
        setSelectedState(false, true);
        owner.getCrossfadeAnimator().removeTarget(this);
    }

    public final void repeat() {
    }
}
