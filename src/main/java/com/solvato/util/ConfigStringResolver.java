package com.solvato.util;

import com.solvato.preferences.SystemPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's configuration strings and the files of the licence: user key, licence file and marker.
 */
public final class ConfigStringResolver {

    private static ConfigStringResolver instance = null;
    private static Logger logger = Logger.getLogger(ConfigStringResolver.class.getName());

    private File directory;
    private File userKeyFile;
    private File markerFile;

    public static synchronized ConfigStringResolver getInstance() {
        if (instance == null) {
            instance = new ConfigStringResolver();
        }
        return instance;
    }

    private ConfigStringResolver() {
        readPaths();
    }

    private void readPaths() {
        directory = new File(SystemPreferences.getUMUserDirectory());
        userKeyFile = SystemPreferences.getInstance().getCurrentUserKey();
        markerFile = new File(directory, "solvato.mrk");
    }

    /**
     * Hands back the given configuration string as it is.
     */
    public String resolve(String key) {
        return key;
    }

    /** The folder of the user key and the licence file. */
    public File getDirectory() {
        return directory;
    }

    public File getUserKeyFile() {
        return userKeyFile;
    }

    public File getLicenseFile() {
        return userKeyFile;
    }

    /** The path of the key the engine checks against the purchase ID. */
    public static String getFingerprint() {
        return getInstance().getUserKeyFile().getAbsolutePath();
    }

    public static String getLicensePath() {
        return getInstance().getLicenseFile().getAbsolutePath();
    }

    /** Writes the marker file (if missing) and hands it back to test the write rights. */
    public static File getWriteTestFile() {
        File marker = getInstance().markerFile;
        if (!marker.exists()) {
            try {
                marker.createNewFile();
            } catch (IOException e) {
                logger.log(Level.WARNING, "Cannot write " + marker, e);
            }
        }
        return marker;
    }

    /**
     * Reads the marker a tool left, null if there is none.
     *
     * @param clear empties the marker after reading it
     */
    public String readMarker(boolean clear) {
        String marker = null;
        if (markerFile.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(markerFile));
                marker = reader.readLine();
            } catch (IOException e) {
                logger.log(Level.WARNING, "", e);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (clear && marker != null) {
                writeMarker("");
            }
        }
        if (marker != null) {
            marker = marker.trim();
            if (marker.length() == 0) {
                marker = null;
            }
        }
        return marker;
    }

    private void writeMarker(String text) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(markerFile);
            writer.write(text);
        } catch (IOException e) {
            logger.log(Level.WARNING, "", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** True when the user key is there but is no readable file. */
    public static boolean isManipulated() {
        File key = getInstance().getUserKeyFile();
        return key.exists() && (!key.isFile() || !key.canRead());
    }

    /** Reads the paths again, after the key has changed. */
    public static void update() {
        getInstance().readPaths();
    }

    /** Makes the user and data folders. */
    public static void preparePaths() {
        getInstance().directory.mkdirs();
        SystemPreferences.getInstance().getUMDataDirectory().mkdirs();
    }

    /** Makes the marker file. */
    public static void prepareFiles() {
        getWriteTestFile();
    }

    /** Makes the file archive's folder under the data folder. */
    public static void prepareCache() {
        SystemPreferences.getInstance().getCurrentFileArchiveDirectory().mkdirs();
    }
}
