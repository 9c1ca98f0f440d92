package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Simulates a mouse press on one of the given buttons.
 */
final class ClickButtonAction3 extends BaseAction {

  private NaviToggleButton[] playButtons;

  /**
   * Constructor for the ClickButtonAction3 object
   */
  ClickButtonAction3(PlayerActionBindings mw, int side, NaviToggleButton[] buttons) {
    super(401);
    this.playButtons = buttons;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    // Index 11 is used whatever side was passed, so the array needs at least twelve entries.
    NaviToggleButton playButton = this.playButtons[11];

    MouseEvent me;
    // Press only, no release: one click at (1,1) with button 1, handed straight to the button's
    // handler.
    me = new MouseEvent(playButton, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false, 1);
    playButton.processMouseEvent(me);
  }
}
