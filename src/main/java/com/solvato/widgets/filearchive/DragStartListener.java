/*
 * Starts a drag of the archive table's selected tracks when a drag gesture is recognized.
 */
package com.solvato.widgets.filearchive;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

import solvato.ArchiveFlavors;

final class DragStartListener implements DragGestureListener
{
  private FileArchiveTable table;

  DragStartListener(FileArchiveTable table)
  {
    this.table = table;
  }

  public final void dragGestureRecognized(DragGestureEvent e)
  {
    // Clears the table's selection lock and disables the table for the drag before the
    // transferable is built.
    table.selectionLocked = false;
    table.setEnabled(false);
    ArchiveFlavors flavor = new ArchiveFlavors(this.table.getSelectedTrackList());
    // A null cursor lets the drag system pick its default drag cursor. ArchiveFlavors carries the
    // selected track list as the transferable.
    e.startDrag(null, flavor);
  }
}
