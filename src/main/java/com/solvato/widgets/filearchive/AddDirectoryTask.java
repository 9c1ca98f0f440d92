/*
 * Asks the user for one or more directories through the shared directory chooser and hands each
 * one to the archive panel for import. It runs whenever it is scheduled, with no state of its own
 * beyond the target panel.
 */
package com.solvato.widgets.filearchive;

import com.solvato.main.view.LoadDirectoryChooser;
import com.solvato.main.view.MainWindow2;

import java.io.File;

final class AddDirectoryTask implements Runnable
{
  private FileArchivePanel archive;
  
  AddDirectoryTask(FileArchivePanel archive)
  {
    this.archive = archive;
  }
  
  public final void run()
  {
    LoadDirectoryChooser chooser = LoadDirectoryChooser.getInstance();
    // The chooser is a shared instance, so multi-selection is switched on again at every run. A
    // null result, such as from a cancelled dialog, imports nothing.
    chooser.setMultiSelectionEnabled(true);
    File[] files = chooser.chooseFiles(MainWindow2.getInstance());
    if (files != null)
    {
      for (File f : files)
      {
        // The include-subdirectories choice is read from the chooser after it closes, and the same
        // flag is applied to every chosen directory.
        this.archive.importDirectory(f, chooser.isIncludeSubDirs());
      }
    }
  }
}
