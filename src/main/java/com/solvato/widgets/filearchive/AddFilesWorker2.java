/*
 * Imports files into an archive group as tracks on a background worker. Each constructor stores
 * either a file array or a list, and the count sets both the progress maximum and the level.
 * doInBackground takes the array path when the array is non-empty and the list path otherwise.
 * Both paths fire a state_update per entry, expand .m3u playlists into one track per line, and add
 * every other file as one track. Entries that fail are logged and skipped. A stop request ends the
 * loop before the next entry, and tracks already added stay in the archive.
 */
package com.solvato.widgets.filearchive;

import com.bley.java.io.HC_Persistence;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import solvato.ArchiveItem;
import solvato.PlaylistIO;
import solvato.CancellableWorker;
import solvato.Track;

public final class AddFilesWorker2 extends CancellableWorker {
  private ArchiveItem group;
  private File[] files;
  private boolean stopped;
  private Logger logger = Logger.getLogger(getClass().getName());
  private FileArchive archive;
  /**
   * Raw list of java.io.File objects, set only by the list constructor; files is set only by the
   * array constructor.
   */
  private ArrayList fileList;
  private int count;

  /**
   Create worker for given file list.
   @param group Group to add the files to.
   @param list list of java.io.File objects.
   */
  public AddFilesWorker2(final ArchiveItem group, final ArrayList list) {
    this.group = group;
    this.fileList = list;
    count = fileList.size();
    archive = FileArchive.getInstance();
  }


  @Override
  public final int getLevel() {
    // Reports the number of entries handed in, not how many have been processed.
    return count;
  }


  /**
   Create worker for given file list.
   @param group Group to add the files to.
   @param files java.io.File[] array.
   */
  public AddFilesWorker2(final ArchiveItem group, final File[] files) {
    this.group = group;
    this.files = files;
    count = files.length;
    archive = FileArchive.getInstance();
  }


  protected final Object doInBackground() {
    // Announces the total before any work so listeners can size a progress bar from 0 to count.
    firePropertyChange("progress_max", 0, count);
    long n1 = System.currentTimeMillis();
    // The array path is chosen only for a non-empty array, which addFileArray relies on. An empty
    // array with no list adds nothing but still returns the done message.
    if(files != null && files.length > 0) {
      logger.info("add " + files.length + " files to Group:" + this.group.getName());
      addFileArray();
      logger.info(files.length + " files added in " + (System.currentTimeMillis() - n1) + " ms");
    } else if(this.fileList != null) {
      logger.info("add " + this.fileList.size() + " files to Group:" + this.group.getName());
      addFileList();
      logger.info(this.fileList.size() + " files added in " + (System.currentTimeMillis() - n1)
                  + " ms");
    }
    return "Adding Files done.";
  }


  private void addFileList() {
    // Zero-based index of the current entry, reported with each state_update; for the third file
    // it is 2.
    int anz = 0;
    PlaylistIO pel = new PlaylistIO();
    Iterator it = this.fileList.iterator();
    while(it.hasNext()) {
      // Checked before each entry, so a stop leaves the tracks added so far in the group.
      if(isStopRequested())
        return;
      File f = (File) it.next();
      firePropertyChange("state_update", null, new FileIndexEntry(f, anz));
      // The test is a plain suffix match on the path. Directories also enter this branch, but only
      // entries whose extension is m3u are expanded, so directories are skipped rather than
      // searched.
      if(f.isDirectory() || f.getAbsolutePath().toLowerCase().endsWith("m3u")) {
        // nur M3U Playlists
        if(HC_Persistence.getExtension(f).toLowerCase().equals("m3u")) {
          if(f.exists()) {
            Vector v = null;
            try {
              // On an IOException v stays null and the playlist adds nothing.
              v = pel.loadPlaylist(f);
            }
            catch(IOException ex1) {
              logger.log(Level.WARNING, "Error while load m3u-file " + f, ex1);
            }
            if(v != null) {
              Iterator it2 = v.iterator();
              while(it2.hasNext()) {
                String s = (String) it2.next();
                try {
                  // Each playlist line becomes a track from its string. A missing file is logged,
                  // and the loop moves to the next line.
                  Track track = new Track(s);
                  archive.addTrack(group, track);
                }
                catch(FileNotFoundException ex) {
                  logger.log(Level.WARNING, "", ex);
                }
              }
            }
          }
        }
      } else {
        try {
          Track track = new Track(f);
          archive.addTrack(group, track);
        }
        catch(FileNotFoundException ex) {
          logger.log(Level.WARNING, "", ex);
        }
      }
      // Incremented for skipped entries too, so the index matches the entry's position in the
      // list.
      anz++;
    }
  }


  private void addFileArray() {
    int anz = 0;
    PlaylistIO pel = new PlaylistIO();
    // Ends once every index below count has been handled. Because the flag is never reset, the
    // loop runs over the array only once per instance.
    while(!stopped) {
      if(isStopRequested())
        return;
      File f = files[anz];
      firePropertyChange("state_update", null, new FileIndexEntry(files[anz], anz));
      // The extension is computed once and used for both tests, unlike the list path, which
      // matches a suffix on the path first.
      String ext = HC_Persistence.getExtension(f).toLowerCase();
      if(f.isDirectory() || ext.equals("m3u")) {
        // nur M3U Playlists
        if(ext.equals("m3u")) {
          if(f.exists()) {
            Vector v = null;
            try {
              v = pel.loadPlaylist(f);
            }
            catch(IOException ex1) {
              logger.log(Level.WARNING, "Error while load m3u-file " + f, ex1);
            }
            if(v != null) {
              Iterator it = v.iterator();
              while(it.hasNext()) {
                String s = (String) it.next();
                try {
                  Track track = new Track(s);
                  archive.addTrack(group, track);
                } catch(FileNotFoundException ex) {
                  logger.log(Level.WARNING, "", ex);
                }
              }
            }
          }
        }
      } else {
        try {
          Track track = new Track(f);
          archive.addTrack(group, track);
        }
        catch(FileNotFoundException ex) {
          logger.log(Level.WARNING, "", ex);
        }
      }
      anz++;
      // With count 3, entries 0, 1 and 2 are processed; anz then reaches 3 and the loop ends, so
      // files[anz] is never read past the end.
      if(anz >= count) {
        stopped = true;
      }
    }
  }

}
