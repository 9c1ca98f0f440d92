/*
 * A mouse adapter that consumes presses and releases on its toggle button and selects the button
 * on each press.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SelectOnPressAdapter extends MouseAdapter
{
  private ToggleButton owner;
  
  SelectOnPressAdapter(ToggleButton owner) {
    this.owner = owner;
  }
 
  @Override
  public final void mousePressed(MouseEvent e) {
     // Consuming marks the event handled for later listeners; this adapter only ever selects the
     // button, never deselects it.
     e.consume();
     owner.setSelected(true);
  }
  
  @Override
  public final void mouseReleased(MouseEvent e) {
     e.consume();
  }
}
