/*
 * Slider for an echo effect panel that reports every value change to its owner together with its
 * fixed index, so one panel can tell its sliders apart.
 */
package solvato;

import javax.swing.event.ChangeEvent;

public final class IndexedSlider extends BaseSlider {

  private int index;
  private EchoEffectPanel owner;

  public IndexedSlider(EchoEffectPanel owner, int index) {
    super(null);
    this.owner = owner;
    this.index = index;
  }

  public final void writeToMixer() {
  }

  @Override
  public final void resetToCenter() {
  }

  @Override
  public final int getScaledValue() {
    // Returns the raw slider value with no scaling.
    return getValue();
  }

  /**
   * On slider value changes the slider column value is updated.
   * 
   * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
   */
  @Override
  public final void stateChanged(ChangeEvent inputEvent) {
    owner.setParameter(this.index, this.getValue());
  }
}
