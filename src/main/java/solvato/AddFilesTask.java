/*
 * Adds a list of files to a playlist in a background worker and reports progress as it goes. The
 * constructor captures the list and its size. doInBackground fires "progress_max" once, then one
 * "state_update" per file carrying the file and its position. Each regular file becomes a
 * TrackEntry that is registered with the FileArchive singleton and then added to the playlist. An
 * .m3u file is either expanded into its entries or skipped, depending on the expandPlaylists flag.
 * A failure on one file or entry is logged and does not end the run.
 */
package solvato;

import com.bley.java.io.HC_Persistence;

import com.solvato.widgets.filearchive.FileArchive;
import com.solvato.widgets.filearchive.FileIndexEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AddFilesTask extends CancellableWorker {
	
	private PlaylistModel playlist;
	private List files;
	private boolean expandPlaylists;
	private Logger logger=Logger.getLogger(getClass().getName());
	private FileArchive archive;
	private int total;

	@Override
	public final int getLevel() {
		// Reports the file count captured at construction, not how many files have been processed
		// so far.
		return total;
	}

    public AddFilesTask(final PlaylistModel pPl, final List pFiles, boolean pExpandPlaylists) {		
        playlist=pPl;
        files=pFiles;
        // A null list gives a total of 0, so doInBackground skips the loop and only logs and fires
        // progress_max.
        total=files!=null ? files.size() : 0;
        expandPlaylists=pExpandPlaylists;
        archive=FileArchive.getInstance();
	}
	
    @Override
    protected final Object doInBackground() {
    	logger.info("add files "+total+" to playlist "+playlist.getPlaylistName());
    	firePropertyChange("progress_max", 0, total);
    	if (files!=null && total>0) {
    		int index=0;
    		PlaylistIO ioClass=new PlaylistIO();
    		for (Iterator it=files.iterator();it.hasNext();) {
    			// The stop request is checked only between files, so a file or playlist already
    			// being read finishes first. A stopped run returns Boolean.TRUE instead of the
    			// done message.
    			if (isStopRequested()) {
    				return Boolean.TRUE;
    			}
    			File nextFile=(File)it.next();
    			// index advances for every list element, including directories and playlists, so
    			// it always equals the file's position in the list; the third file reports index
    			// 2.
    			firePropertyChange("state_update", null, new FileIndexEntry(nextFile, index));
    			if (nextFile.isDirectory()==false) {
    				String ext=HC_Persistence.getExtension(nextFile.getAbsolutePath());
    				// The extension is lower-cased before comparing, so "MIX.M3U" counts as a
    				// playlist. With expandPlaylists false, such a file is neither expanded nor
    				// added as a track.
    				if (ext.toLowerCase().equals("m3u")) {
    					if (expandPlaylists==true) {
	    					// Playlist Holen
	    					Vector entries=ioClass.readPlaylist(nextFile);
	    					for (Iterator plIt=entries.iterator();plIt.hasNext();) {
	    						String pEntry=(String)plIt.next();
	    						// Each entry has its own try, so one unreadable entry is logged
	    						// and the remaining entries are still added. Entries whose track
	    						// reports unavailable are skipped without logging.
	    						try {
	    							TrackEntry e=new TrackEntry(pEntry);
	    							if (e.isAvailable()==true) {
	    								archive.addTrack(e);
	    								playlist.add(e);
	    							}
	    						} catch (Exception fnfx) {
	    							logger.log(Level.WARNING, "", fnfx);
	    						}
	    					}
    					}
    				} else {
    					try {
    						TrackEntry e=new TrackEntry(nextFile);
    						// The track goes into the archive first; if that call throws,
    						// playlist.add is never reached and the file is only logged.
    						archive.addTrack(e);
    						playlist.add(e);
    					} catch (Exception fnfx) {
    						logger.log(Level.WARNING, "", fnfx);
    					}
    				}
    			}
    			index++;
    		}
    	}
    	return "Adding Files done.";
    }
    
}
