package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Handles pressing the small "x" in the upper right corner.
 */
final class FrameCloseListener extends WindowAdapter {

  /**
   * Closing the window is routed back to the panel that owns it.
   */
  private SampleSlotPanel frame;

  /**
   * Creates a new FrameCloseListener object.
   */
  FrameCloseListener(SampleSlotPanel frame) {
    this.frame = frame;
  }

  /**
   * forwards the close request to the owning panel.
   *
   * @param e the event which caused the actionListener to fire
   */
  @Override
  public final void windowClosing(WindowEvent e) {
    // A null slot and false are passed to showForSlot; the frame is not disposed here.
    this.frame.showForSlot(null, false, null);
  }
}
