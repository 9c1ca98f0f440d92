// Stands in for jfreedb's com.zeddware.jfreedb.FreedbConnector (not served; the freedb server is gone): answers from a local folder of freedb records (CATEGORY/DISCID files) named by the system property solvato.freedb.dir.
package com.zeddware.jfreedb;

import com.zeddware.jfreedb.bo.FreedbQueryMatch;
import com.zeddware.jfreedb.bo.FreedbRecord;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class FreedbConnector {

    public static final String FOLDER_PROPERTY = "solvato.freedb.dir";
    private static final Logger logger = Logger.getLogger(FreedbConnector.class.getName());

    private File folder;

    public FreedbConnector(String user, String host, String clientName, String clientVersion) {
    }

    public boolean connect() throws FreedbException {
        String path = System.getProperty(FOLDER_PROPERTY);
        if (path == null || !new File(path).isDirectory()) {
            logger.info("No freedb folder (system property " + FOLDER_PROPERTY + ")");
            return false;
        }
        folder = new File(path);
        return true;
    }

    public List<FreedbQueryMatch> query(String discId, int trackCount, int[] frameOffsets, int discLength)
            throws FreedbException {
        if (folder == null) {
            throw new FreedbException("Not connected");
        }
        List<FreedbQueryMatch> matches = new ArrayList<FreedbQueryMatch>();
        File[] categories = folder.listFiles();
        if (categories != null && discId != null) {
            Arrays.sort(categories);
            for (File category : categories) {
                File file = new File(category, discId.toLowerCase());
                if (category.isDirectory() && file.isFile()) {
                    FreedbRecord record = read(category.getName(), discId);
                    if (record.getTrackTitles().length == trackCount) {
                        matches.add(new FreedbQueryMatch(category.getName(), discId.toLowerCase(),
                                record.getDiscTitle()));
                    }
                }
            }
        }
        return matches.isEmpty() ? null : matches;
    }

    public FreedbRecord read(String category, String discId) throws FreedbException {
        if (folder == null) {
            throw new FreedbException("Not connected");
        }
        File file = new File(new File(folder, category), discId.toLowerCase());
        try {
            Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
            try {
                return new FreedbRecord(reader);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new FreedbException("Cannot read " + file, e);
        }
    }

    public void disconnect() throws FreedbException {
        folder = null;
    }
}
