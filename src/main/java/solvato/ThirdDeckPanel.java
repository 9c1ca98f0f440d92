package solvato;

import java.awt.event.ItemEvent;

import org.jdesktop.animation.timing.TimingTarget;

import com.solvato.model.audio.NativePlayer;

/**
 * Toggle that fades the crossfader over to deck 2 (crossfader to the right) in the fading time.
 */
public final class ThirdDeckPanel extends SkinnableButton implements TimingTarget {

    private MixerCrossfaderPanel owner;

    public ThirdDeckPanel(MixerCrossfaderPanel owner, boolean dualMode) {
        super("mixer,b_fade_right", "fade_right");
        this.owner = owner;
        addMouseListener(new FlangerMouseListener(this));
        if (NativePlayer.isFeatureAvailable(7)) {
            setSkinPath("mixer/togglebutton[@id='fade_right']");
        }
    }

    @Override
    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            owner.runCrossfadeLocked(false, this);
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
