package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Checks for TAB or SHIFT+TAB key pressed events.
 */
final class TabKeyListener extends KeyAdapter {

  private PlayListTable3 component;

  /**
   * Creates a new TabKeyListener, assigning a playlist to this
   * TabKeyListener.
   */
  TabKeyListener(PlayListTable3 component) {
    this.component = component;
  }

  @Override
  public final void keyPressed(KeyEvent e) {

    // Shift+Tab is tested first because the plain Tab test would also match it.
    if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
      this.component.transferFocusBackward();
    }
    else if (e.getKeyCode() == KeyEvent.VK_TAB) {
      // The event is not consumed, so other key listeners still see it.
      this.component.transferFocus();
    }
  }

}
