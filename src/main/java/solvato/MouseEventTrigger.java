/*
 * Wraps a shared array of navigation toggle buttons in an action built with id 402. When the
 * action fires, it feeds a synthetic event straight into one button's processMouseEvent.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Sends a mouse release event to the eighth button.
 */
final class MouseEventTrigger extends BaseAction
{
  private NaviToggleButton[] buttons;
  
  MouseEventTrigger(PlayerActionBindings owner, int i, NaviToggleButton[] buttons) {
     super(402);
     this.buttons = buttons;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
     // Index 7 needs an array of at least eight buttons; a shorter one throws
     // ArrayIndexOutOfBoundsException.
     NaviToggleButton button = buttons[7];
     // The release is at (1,1) inside the button, with no modifiers and a click count of 1,
     // reported as BUTTON1. The button's mouse listeners handle it like a real left release.
     button.processMouseEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
  }

}
