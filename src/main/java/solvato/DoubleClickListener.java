package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * forwards double-clicks to the host of the table.
 */
final class DoubleClickListener extends MouseAdapter {

  private SkinTable panel;

  /**
   * Constructor for the DoubleClickListener object
   */
  DoubleClickListener(SkinTable panel) {
    this.panel = panel;
  }

  @Override
  public final void mouseClicked(MouseEvent e) {
    // A count above one covers double and further clicks; single clicks do nothing.
    if (e.getClickCount() > 1) {
      this.panel.host.applySkin();
    }

  }
}
