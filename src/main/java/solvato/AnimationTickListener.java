/*
 * Advances an animated panel's frame counter on each event, wrapping at frameCount, and repaints
 * the panel.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimationTickListener
  implements ActionListener
{
  private AnimatedPanel panel;
  
  AnimationTickListener(AnimatedPanel panel)
  {
    this.panel = panel;
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    panel.frame += 1;
    // With frameCount 4 the frames run 0, 1, 2, 3, 0.
    if (panel.frame >= panel.frameCount) {
      panel.frame = 0;
    }
    panel.repaint();
  }
}
