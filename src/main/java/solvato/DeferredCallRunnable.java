/*
 * Captures a slider and a value at construction and applies that value with setScaledValue only
 * when run is called.
 */
package solvato;

final class DeferredCallRunnable implements Runnable {

  private BaseSlider slider;

  private int saveValue;

  /**
   * Creates a new DeferredCallRunnable
   */
  DeferredCallRunnable(SortActionListener owner, BaseSlider slider, int saveValue) {
    this.slider = slider;
    this.saveValue = saveValue;
  }

  public final void run() {
    slider.setScaledValue(this.saveValue);
  }
}
