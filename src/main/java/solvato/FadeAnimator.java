/*
 * Drives a mixer crossfader from where it stands using a timing-framework Animator timed by the
 * fading preference. prepareFade must run before each fade: it captures range and start value and
 * sets the start fraction before handing over to the superclass. Each tick scales the fraction to
 * the fader range and passes it with the stored direction to the owner; begin and end flip two
 * fading-state flags only while active.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import org.jdesktop.animation.timing.Animator;

public final class FadeAnimator extends AbstractFadeAnimator
{
  private MixerCrossfaderPanel owner;
  private double range;
  private double startValue;
  private double offset;
  private boolean active = true;
  private boolean direction = true;
  
  public FadeAnimator(MixerCrossfaderPanel owner) {
    this.owner = owner;
  }
  
  public final void setDirection(boolean direction) {
    this.direction = direction;
  }
  
  public final void setPlayDirection(boolean forward) {
    if (forward) {
      animator.setStartDirection(Animator.Direction.FORWARD);
    } else {
      animator.setStartDirection(Animator.Direction.BACKWARD);
    }
  }
  
  @Override
  protected final void createAnimator()
  {
    animator = new Animator(
      (int)SystemPreferences.getInstance().getFadingDurationAsMS(), this);
    animator.setStartDelay(0);
    // HOLD keeps the final fraction after the animation ends instead of resetting it.
    animator.setEndBehavior(Animator.EndBehavior.HOLD);
  }
  
 
  public final void timingEvent(float fraction)
  {
    double value = fraction * range;
    
    owner.setCrossfaderLater(value, direction);
  }
  
  @Override
  public final void prepareFade()
  {
    int duration = (int)SystemPreferences.getInstance().getFadingDurationAsMS();
    
    range = owner.getCrossfader().getRangeDouble();
    startValue = owner.getCrossfader().getValueDouble();
    offset = (owner.getCrossfader().getRangeDouble() - startValue);
    
    // Start the animation from the crossfader's current position
    float startFraction = 1.0F - (float)(offset / owner.getCrossfader().getRangeDouble());
    
    animator.setDuration(duration);
    animator.setStartFraction(startFraction);
    
    super.prepareFade();
  }
  
 
  public final void begin()
  {
    if (active) {
      FadingBasePanel.getInstance().getState().setStates(
        new com.solvato.main.view.ValueFlag(1, false), 
        new com.solvato.main.view.ValueFlag(2, true));
    }
  }
  
 
  public final void end()
  {
    if (active) {
      FadingBasePanel.getInstance().getState().setStates(
        new com.solvato.main.view.ValueFlag(1, true), 
        new com.solvato.main.view.ValueFlag(2, false));
    }
    
    // Cleared after each end, so later begin and end calls leave the flags alone until
    // setActive(true).
    active = false;
  }
  
  public final void setActive(boolean active) {
    this.active = active;
  }
}
