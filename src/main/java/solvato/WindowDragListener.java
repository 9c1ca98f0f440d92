package solvato;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.SwingUtilities;

final class WindowDragListener extends MouseMotionAdapter {

  private SamplePlayerConfigPanel window;

  WindowDragListener(SamplePlayerConfigPanel window) {
    this.window = window;
  }

  /**
   * Used to implement window dragging.
   *
   * @param e the MouseEvent request.
   */
  @Override
  public final void mouseDragged(MouseEvent e) {
    // retrieve current mouse position and move
    // the window to its new location
    Point mp = e.getPoint();

    // Converts from title label coordinates to the screen. The window offsets then keep the grab
    // point: mouse (500,300) with offsets (-20,-10) puts the window at (480,290).
    SwingUtilities.convertPointToScreen(mp, this.window.titleLabel);
    mp.translate(this.window.offsetX, this.window.offsetY);
    this.window.window.setLocation(mp);
  }
}
