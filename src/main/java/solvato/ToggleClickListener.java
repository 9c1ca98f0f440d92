/*
 * Flips the drag panel's toggled flag on every mouse click, whatever the button or click count.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ToggleClickListener
  extends MouseAdapter
{
  private DragPanel owner;
  
  ToggleClickListener(DragPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e)
  {
    owner.toggled = (!owner.toggled);
  }
}
