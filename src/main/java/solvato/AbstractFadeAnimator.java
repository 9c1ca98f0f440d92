package solvato;

import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * Base of the crossfader animations: owns the animator and the extra targets told about its begin and end.
 */
public abstract class AbstractFadeAnimator implements TimingTarget {

    protected Animator animator;

    private TimingTarget[] targets = new TimingTarget[0];

    protected AbstractFadeAnimator() {
        createAnimator();
    }

    /** Creates the animator, with this as its first target. */
    protected abstract void createAnimator();

    /**
     * Sets the targets which are told about the next run, in place of the previous ones.
     */
    public final void setTargets(TimingTarget... newTargets) {
        for (TimingTarget target : targets) {
            animator.removeTarget(target);
        }
        targets = newTargets != null ? newTargets : new TimingTarget[0];
        for (TimingTarget target : targets) {
            if (target != null) {
                animator.addTarget(target);
            }
        }
    }

    /**
     * Stops telling the given target; takes effect after the current callbacks (they may be running it).
     */
    public final void removeTarget(final TimingTarget target) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                animator.removeTarget(target);
            }
        });
    }

    public final void start() {
        prepareFade();
    }

    /** Adjusts the animator for this run and starts it. */
    public void prepareFade() {
        animator.start();
    }

    public final boolean isRunning() {
        return animator.isRunning();
    }

    public final void stop() {
        if (animator.isRunning()) {
            animator.stop();
        }
    }

    public void repeat() {
    }
}
