/*
 * Steps a skinned slider when the mouse wheel moves. Holding Shift uses the major tick spacing,
 * otherwise the minor one.
 */
package solvato;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class SliderWheelListener2 implements MouseWheelListener
{
   private SkinnedSlider2 slider;
   
   SliderWheelListener2(SkinnedSlider2 slider) {
      this.slider = slider;
   }
   
   public final void mouseWheelMoved(MouseWheelEvent e) {
      int wr = e.getWheelRotation();
      if (e.isShiftDown()) {
         // A negative rotation, the wheel turned away from the user, increases the value. Zero or
         // positive decreases it, so a zero rotation from a fine-grained wheel also counts as a
         // decrease.
         if (wr < 0) {
            slider.increaseValueByMajorTickSpacing();
         } else {
            slider.decreaseValueByMajorTickSpacing();
         }
      } else {
         if (wr < 0) {
            slider.increaseValueByMinorTickSpacing();
         } else {
            slider.decreaseValueByMinorTickSpacing();
         }
      }
   }
}
