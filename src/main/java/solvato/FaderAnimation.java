package solvato;

import com.solvato.preferences.SystemPreferences;

import org.jdesktop.animation.timing.Animator;

/**
 * An animation that moves the crossfader to its centre value.
 * begin() and end() temporarily disable the fader controls in order to avoid
 * interferences between automatic and manual movement.
 */
public final class FaderAnimation extends AbstractFadeAnimator {

    private double delta;
    private double start;
    private MixerCrossfaderPanel target;

    /** Flag passed to the target with each value. */
    private boolean forward = false;

    /** the centre value of the fader*/
    private double centre;

    /**
     * Creates a new animation.
     */
    public FaderAnimation(final MixerCrossfaderPanel crossfaderPanel) {
        this.target = crossfaderPanel;
    }
   
    /**
     * Creates the animator which drives the animation.
     */
    @Override
    protected final void createAnimator() {
        // The full fading duration is only an initial value; prepareFade rescales it for each
        // fade.
        this.animator = new Animator((int)SystemPreferences.getInstance().
            getFadingDurationAsMS(), this);
        this.animator.setStartDelay(0);
        // HOLD keeps the final timing value, so the fader stays at the centre once the fade ends.
        this.animator.setEndBehavior(Animator.EndBehavior.HOLD);
        this.animator.setStartFraction(0.0f);
		this.animator.setStartDirection(Animator.Direction.FORWARD);
    }
   
    /**
     * Implements TimingTarget.
     */
    public final void timingEvent(final float progress) {
        // progress runs from 0 to 1, so the value moves linearly from start to the centre.
        final double value = this.start + (this.delta * progress);
        this.target.setCrossfaderLater(value, this.forward);
    }

    /**
     * Adjusts duration then starts the animation.
     */
    @Override
    public final void prepareFade() {
        final AutoMixController crossfaderController =
                AutoMixController.getInstance();
        crossfaderController.setActive(true);

        // start at the current value of the fader
        this.start = this.target.getCrossfader().getValueDouble();

        // the distance to the centre value.
        this.delta = this.target.getCrossfader().getCenterValueDouble() -
            this.start;
        this.centre = this.target.getCrossfader().getCenterValueDouble();

        this.target.getCrossfader().getValueDouble();
        // the duration is scaled by the distance to move
        final long duration = (long) ((int)(SystemPreferences.getInstance().
            getFadingDurationAsMS()) * (Math.abs(this.delta) /
            this.target.getCrossfader().getRangeDouble()));
        // Example: 2000 ms fading duration, range 100, fader at 20 and centre 50 give 2000 * 30 /
        // 100 = 600 ms; a fader already at the centre gives 0 ms.
        this.animator.setDuration((int) duration);
        
        // start animation
        super.prepareFade();
    }

    /**
     * Called when fading is started.
     */
    public final void begin() {
        // disable the controls for the duration of fading
        MixerPanel.getInstance().getMidPanel().getFirstDeckPanel().setEnabled(false);
        MixerPanel.getInstance().getMidPanel().getThirdDeckPanel().setEnabled(false);
    }

    /**
     * Called when fading is stopped.
     */
    public final void end() {
        // Re-enables the same two deck panels that begin() disabled.
        MixerPanel.getInstance().getMidPanel().getFirstDeckPanel().setEnabled(true);
        MixerPanel.getInstance().getMidPanel().getThirdDeckPanel().setEnabled(true);

        MixerPanel.getInstance().getMidPanel().getCrossfadeAnimator().
            setActive(false);
    }



    /**
     * Sets the flag passed to the target with each value.
     */
    public final void setForward(final boolean forward) {
        this.forward = forward;
    }
}
