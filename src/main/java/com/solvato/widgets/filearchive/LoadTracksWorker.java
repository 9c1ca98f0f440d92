/*
 * Background worker that collects the track list for an archive source item, and the list becomes
 * the worker's result. The source id "2" reads every track in the archive, a TimestampedItem reads
 * paths from the session manager, and any other item reads its group's tracks.
 */
package com.solvato.widgets.filearchive;

import java.util.ArrayList;

import org.jdesktop.swingworker.SwingWorker;

import solvato.ArchiveItem;
import solvato.SessionManager;
import solvato.TimestampedItem;

final class LoadTracksWorker extends SwingWorker
{
  private FileArchivePanel archive;
  private ArchiveItem source;
  private boolean recursive;

  LoadTracksWorker(FileArchivePanel archive, ArchiveItem source, boolean recursive)
  {
    this.archive = archive;
    this.source = source;
    this.recursive = recursive;
  }

  protected final Object doInBackground()
  {
    ArrayList trackList;
    // The id check runs first, so a TimestampedItem whose id is "2" also takes this branch.
    if (source.getId().equals("2"))
    {
      SessionManager.getInstance();
      trackList = FileArchive.getInstance().getAllTracks();
    }
    else
    if (source instanceof TimestampedItem)
    {
      // The arguments true and false go to getFilePaths together with the item's id.
      trackList = SessionManager.getInstance().getFilePaths(((TimestampedItem)source).getId(), true, false);
    }
    else
    {
      // recursive is passed through to the group store together with the source item.
      trackList = this.archive.groupStore.getTracks(source, this.recursive);
    }
    return trackList;
  }
}
