/*
 * On every mouse release builds a fresh BPM popup for the LCD screen and shows it at the release
 * point, relative to its BPM label.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupMenuMouseAdapter
  extends MouseAdapter
{
  private LcdScreen owner;
  
  PopupMenuMouseAdapter(LcdScreen owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void mouseReleased(MouseEvent e)
  {
    BpmPopupMenu popupMenu = new BpmPopupMenu(owner);
    popupMenu.show(owner.bpmLabel, e.getX(), e.getY());
  }
}
