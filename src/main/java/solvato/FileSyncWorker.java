package solvato;

import com.l2fprod.util.OS;
import com.solvato.widgets.filearchive.FileArchive;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingworker.SwingWorker;

/**
 * FileSyncWorker
 * 
 * Background task for synchronizing the FileArchive with the hard disc.
 * Returns the list of differences found.
 */

public final class FileSyncWorker
        extends SwingWorker
{

    private Logger log = Logger.getLogger(this.getClass().getName());
    private FileArchive fileArchive = null;
    private ArchiveItem group = null;
    private MediaFileFilter fileFilter;
    
    /**
     * Null until the user has been asked about a missing drive during this run. The answer is then
     * reused, so the dialog appears at most once.
     */
    Boolean prefixAvailable = null;

    /**
     * Set by requestStop and checked between tracks, files and groups, so a stopped run returns
     * the actions collected so far.
     */
    private boolean stopRequested = false;
    

    public FileSyncWorker(ArchiveItem group)
    {
        fileFilter = new MediaFileFilter(true, false);
        this.group = group;
        fileArchive = FileArchive.getInstance();
    }

    /**
     * Returns the sync actions (RemoveFileItem, RemoveGroupAction, AddAction, UpdateAction)
     * collected by a depth-first walk that starts at group.
     */
    protected Object doInBackground()
    {
        
        log.info("Synchronising FileArchive group =" + group);
        
        // kc compares stored groups with paths for binarySearch. Results are only meaningful if
        // the stored subgroups are sorted in kc's order.
        KeyObjectComparator kc = new KeyObjectComparator();
        ArrayList synchObjects = new ArrayList();
        collectTracks(group, synchObjects, kc);
        // Fired from the background thread, before the result list is returned.
        firePropertyChange("task_done", false, true);
        
        return synchObjects;
    }

    /**
     * Recursive: adds the actions for group, then visits its new directories and its stored
     * subgroups. Group id "2" is skipped along with everything below it.
     */
    private void collectTracks(ArchiveItem group, ArrayList synchObjects, KeyObjectComparator kc)
    {
        // dont read the main group!
        if(group.getId().equals("2")) return;

        // if no path then this is a topic/label - not a actual folder!
        
        // is this an iTunes Playlist?
        if(group.getPath() != null && group.getPath().startsWith("ITUNES-PLAYLIST:")) {
            // iTunes playlist groups have no folder to scan. Only their stored tracks that report
            // unavailable are marked for removal.
            ControlIds ids = ControlIds.getInstance();
            ids.load(ControlIds.getCurrent());
            ArrayList iTracks = ids.getTrackMap();
            
            String playlistIDStr = group.getPath().replace("ITUNES-PLAYLIST:", "");
            System.out.println("playlistIDStr = " + playlistIDStr);
            
            try {
                // A non-numeric id after the prefix is logged, and the stored-track check below
                // still runs.
                int playListID = Integer.valueOf(playlistIDStr);
                System.out.println("playListID = " + playListID);
            
                PlaylistEntry entry = ids.getPlaylist(playListID);
            
                ArrayList<Integer> trackIDs = entry.getTrackIds();
                for(Integer iTunesId : trackIDs) {
                    TrackInfo2  iTrack = (TrackInfo2)iTracks.get(iTunesId);
                    
                    System.out.println("check iTrack = " + iTrack);
                }
            }
            catch(NumberFormatException nfe) {
                log.log(Level.WARNING, "", nfe);
            }
            
            // now check the stored tracks of this playlist
            @SuppressWarnings("unchecked")
            ArrayList<Track> archiveTracks = fileArchive.getTracks(group, false);
            
            // Unlike folder groups, there is no drive check here: every unavailable track is
            // marked for removal.
            for(Track dbResult : archiveTracks) {
                if(!dbResult.isAvailable()) {
                    synchObjects.add(new RemoveFileItem(dbResult));
                }
            }
            // Playlist groups stop here, and their child groups are not visited.
            return;
        }    
        
        
        // first collect the stored subgroups of this folder
        ArrayList<ArchiveItem> subGroups = fileArchive.getGroupStore().getChildGroups(group.getId());

        // Get List of Result in this Folder
        @SuppressWarnings("unchecked")
        ArrayList<Track> dbResults = fileArchive.getTracks(group, false);

        // check if there are result of unavailable drives
        for(Track dbResult : dbResults) {
            // Unavailable tracks are removed. On Windows, if the track's drive root is missing,
            // the user's answer about that drive decides instead.
            if(!dbResult.isAvailable()) {

                boolean reqRemove = true;

                if(OS.isWindows()) {
                    File drivePrefix = dbResult.getFile();
                    reqRemove = isDriveAvailable(drivePrefix);
                }

                if(reqRemove) {
                    synchObjects.add(new RemoveFileItem(dbResult));
                }
            }

            // Checked per track so a stop request takes effect even in large groups.
            if(stopRequested) return;
        }

        if(stopRequested) return;


        // if the group folder is gone, the group must be removed
        if(group.getPath() != null) {
            File groupRootFolder = new File(group.getPath());
            // A missing folder removes the whole group. On Windows a missing drive defers to the
            // same user answer as for tracks.
            if(!groupRootFolder.exists()) {

                boolean reqRemove = true;

                if(OS.isWindows()) {
                    reqRemove = isDriveAvailable(groupRootFolder);
                }

                if(reqRemove) {
                    synchObjects.add(new RemoveGroupAction(group));
                }
            }
            else {
                if(group.getPath() != null) {
                    // first check the entries in the main folder
                    File folder = new File(group.getPath());
                    File[] childFiles = folder.listFiles(fileFilter);
                    // listFiles returns null on an I/O error or for a non-directory; this is
                    // treated as an empty folder.
                    if(childFiles == null) childFiles = new File[0];

                    for(File childFile : childFiles) {
                        if(stopRequested) return;

                        int kk;

                        if(childFile.isDirectory()) {
                            // A negative index means no stored subgroup has this path, so the
                            // directory becomes a new group and is scanned at once.
                            if((kk = Collections.binarySearch(subGroups, childFile.getAbsolutePath(), kc)) < 0) {
                                // File directory not in the stored subGroups
                                ArchiveItem newGroup = new ArchiveItem(group, childFile.getName());
                                newGroup.setPath(childFile.getPath());
                                newGroup.setParentItem(group);

                                // mark for adding!
                                synchObjects.add(new AddAction(newGroup));

                                // now as all previous groups are not in subentries we can recurse down
                                collectTracks(newGroup, synchObjects, kc);
                            }
                        }
                        else if(childFile.isFile()) {
                            // File entry must be checked against the stored tracks of this group
                            // Remember Track Ressults must also include unavailable DataResult entries!
                            try {
                                // A file that cannot be turned into a Track is skipped silently.
                                Track fileTrack = new Track(childFile);
                                // contains relies on Track equality. Because dbResults also holds
                                // unavailable entries, a file with any stored entry is never added
                                // again.
                                if(!dbResults.contains(fileTrack)) {
                                    synchObjects.add(new UpdateAction(fileTrack, group));
                                }
                            } catch(Exception nf) {
                                // dosen't matter we CANT resolve the Track then its not our track
                            }
                        }
                    }
                }
            }
        }


        // Stored subgroups are visited after the new directories, each with its own removal and
        // addition checks.
        for(ArchiveItem subGroup : subGroups) {
            if(stopRequested) return;
            collectTracks(subGroup, synchObjects, kc);
        }
    }

    /**
     * Decides whether an entry on a missing path may be removed. Returns true when the drive root
     * exists, so only the path itself is gone. Otherwise the user is asked once and the answer is
     * reused.
     */
    private boolean isDriveAvailable(File drivePrefix)
    {
        // the drive of this file may not be mounted: ask the user once what to do

    	String driveName = FilenameUtils.getPrefix(drivePrefix.getAbsolutePath());
    	// getPrefix gives the drive part of the path, e.g. "C:\" for "C:\music\a.mp3".
    	File driveRoot = new File(driveName);
    	
        if(!driveRoot.exists()) {
            if(prefixAvailable == null) {
                UnavailableDeviceDialogTask udt = new UnavailableDeviceDialogTask(this, driveName);
                try {
                    // invokeAndWait shows the dialog on the event thread and blocks this worker
                    // thread until it returns.
                    SwingUtilities.invokeAndWait(udt);
                } catch(InterruptedException i) {
                    log.log(Level.WARNING, "", i);
                } catch(InvocationTargetException t) {
                    log.log(Level.WARNING, "", t);
                }
            }

            // A stored true keeps the entries (returns false); false allows their removal.
            return !prefixAvailable; // the dialog is only opened the first time a drive is unavailable
        }

        return true;
    }


    /**
     * Only sets the flag. collectTracks returns at its next check.
     */
    final synchronized void requestStop()
    {
        stopRequested = true;
    }
}
