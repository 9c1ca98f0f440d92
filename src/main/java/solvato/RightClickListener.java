package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * right mouse button acts on the loop button of the player
 **/
final class RightClickListener extends MouseAdapter {

  private PlayToggleButton panel;

  /**
   * Constructor for the RightClickListener object
   */
  RightClickListener(PlayToggleButton panel) {
    this.panel = panel;
  }

  @Override
  public final void mouseReleased(MouseEvent e) {
    // Only a right-button release acts. A stopped player has its loop cleared; a playing one only
    // has it disabled.
    if (SwingUtilities.isRightMouseButton(e)) {
      if (!this.panel.player.isPlaying()) {
        LoopButton button = this.panel.player.getLoopButton();
        button.clearLoop();
      }
      else {
        LoopButton button = this.panel.player.getLoopButton();
        button.setLoopEnabled(false);
      }
    }
  }
}
