/*
 * Handles mouse motion over the waveform only while the mode manager reports mode 2: dragging
 * moves the start or end marker, and hovering over a marker switches to a move cursor.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class WaveformMouseMotionAdapter extends MouseMotionAdapter {
  private WaveformPanel owner;

  WaveformMouseMotionAdapter(WaveformPanel owner) {
    this.owner = owner;
  }

  /**
   * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
   */
  @Override
  public final void mouseDragged(MouseEvent e) {
    switch (ModeManager.getInstance().getMode()) {
    case 2: {
      // Locked markers ignore drags; draggingStart chooses which marker follows the pointer.
      if (!WaveformPanel.locked) {
        if (WaveformPanel.draggingStart) {
          // The x coordinate is divided by the zoom factor before conversion, so x 300 at zoom 2
          // passes 150 to toPosition.
          WaveformPanel.startMarker = owner.toPosition((int) (e.getX() / WaveformPanel.zoomFactor));
          owner.updateMarker(true);
          WaveformPanel.updateMarkers();
          WaveformPanel.repaintWaveform();
        } else {
          WaveformPanel.endMarker = owner.toPosition((int) (e.getX() / WaveformPanel.zoomFactor));
          owner.updateMarker(false);
          WaveformPanel.updateMarkers();
          WaveformPanel.repaintWaveform();
        }
      }
      break;
    }
    default:
      break;
    }
  }

  /**
   * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
   */
  @Override
  public final void mouseMoved(MouseEvent e) {
    if (ModeManager.getInstance().getMode() == 2) {
      if (WaveformPanel.isOverMarker(e.getX(), e.getY())) {
        owner.canvas.setCursor(new Cursor(Cursor.MOVE_CURSOR));
      } else {
        // Leaving a marker restores the default cursor.
        owner.canvas.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }
}
