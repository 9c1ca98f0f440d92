/*
 * Action that simulates a mouse press on element 14 of the button array, dispatching it straight
 * to processMouseEvent with the current time.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class MouseEventAction
  extends BaseAction
{
  private NaviToggleButton[] targets;
  
  MouseEventAction(PlayerActionBindings bindings, int index, NaviToggleButton[] targets)
  {
    super(401);
    this.targets = targets;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    NaviToggleButton button = targets[14];
    // 501 is MouseEvent.MOUSE_PRESSED, at point (1,1) with click count 1 and button 1.
    button.processMouseEvent(
      new MouseEvent(button, 501, System.currentTimeMillis(), 0, 1, 1, 1, false, 1));
  }
}
