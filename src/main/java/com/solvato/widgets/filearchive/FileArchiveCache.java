package com.solvato.widgets.filearchive;

import java.util.HashMap;

import solvato.Track;

/**
 * The tracks read for the deck playlists, by id; written back to the archive when flushed.
 */
public final class FileArchiveCache {

    private static FileArchiveCache instance;

    private HashMap tracks = new HashMap();

    public static synchronized FileArchiveCache getInstance() {
        if (instance == null) {
            instance = new FileArchiveCache();
        }
        return instance;
    }

    private FileArchiveCache() {
    }

    public synchronized void register(Track track) {
        tracks.put(track.getGuid(), track);
    }

    /** hands the archive's new data of a track on to the registered track with its id */
    public synchronized void update(Track track) {
        Track cached = (Track) tracks.get(track.getGuid());
        if (cached != null && cached != track) {
            cached.copyFrom(track);
        }
    }

    public synchronized void remove(String id) {
        tracks.remove(id);
    }

    /** writes the registered tracks (play counts, cue points, tags) to the archive */
    public synchronized void flush() {
        if (!FileArchiveDatabase.isLoaded()) {
            return;
        }
        Object[] registered = tracks.values().toArray();
        tracks.clear();
        for (int i = 0; i < registered.length; i++) {
            FileArchive.getInstance().updateTrack((Track) registered[i]);
        }
    }
}
