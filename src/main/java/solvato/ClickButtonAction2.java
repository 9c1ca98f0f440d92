/*
 * Turns an action into a synthetic mouse press delivered directly to the eighth button of the
 * given toggle-button array.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

final class ClickButtonAction2 extends BaseAction {
  private NaviToggleButton[] buttons;

  ClickButtonAction2(final PlayerActionBindings bindings, final int actionId, final NaviToggleButton[] buttons) {
    super(401);
    this.buttons = buttons;
  }

  @Override
  public final void actionPerformed(final ActionEvent e) {
    // The press is at (1,1) with button 1 and one click, so the array needs at least eight
    // entries.
    final MouseEvent mouseEvent = new MouseEvent(buttons[7], MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1,
                                                 false, 1);
    buttons[7].processMouseEvent(mouseEvent);
  }
}
