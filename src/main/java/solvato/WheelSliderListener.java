/*
 * Maps mouse-wheel events onto the owner's DSP buffer size slider, one minor tick per event
 * however far the wheel turned.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelSliderListener implements MouseWheelListener {

  private SoundSettingsPanel owner;

  /**
   * Creates a new WheelSliderListener object.
   */
  WheelSliderListener(SoundSettingsPanel owner) {
    this.owner = owner;
  }

  public final void mouseWheelMoved(MouseWheelEvent e) {
    // Positive rotation, toward the user, raises the value; zero or negative rotation lowers it by
    // one tick.
    if (e.getWheelRotation() > 0) {
      this.owner.dspBufferSizeSlider.increaseValueByMinorTickSpacing();
    }
    else {
      this.owner.dspBufferSizeSlider.decreaseValueByMinorTickSpacing();
    }
  }
}
