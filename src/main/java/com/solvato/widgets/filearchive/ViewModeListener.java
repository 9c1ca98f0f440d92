/*
 * Switches the main content panel between the file explorer and the file archive when a view-mode
 * choice is selected.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.solvato.main.view.MainWindow2;

final class ViewModeListener implements ItemListener
{
  /**
   * The panel argument is not stored. The listener talks only to the main window.
   */
  ViewModeListener(FileArchivePanel2 me) {}

  public final void itemStateChanged(ItemEvent e)
  {
    // Reacting only to SELECTED skips the DESELECTED event for the old choice, so each switch
    // triggers one view change.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      // Items are compared as the strings "EXPLORER" and "FILEARCHIVE". Any other item changes
      // nothing.
      if (e.getItem().equals("EXPLORER"))
      {
        MainWindow2.getInstance().getContentPanel().showFileExplorer();
      }
      else if (e.getItem().equals("FILEARCHIVE"))
      {
        MainWindow2.getInstance().getContentPanel().showFileArchive();
      }
    }
  }
}
