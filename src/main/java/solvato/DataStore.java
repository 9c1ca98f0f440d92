package solvato;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

/**
 * Keeps a copy of the file archive's database files, made after the database was closed.
 */
public final class DataStore {

    private static DataStore instance;

    private Logger logger = Logger.getLogger(getClass().getName());

    public static synchronized DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }
        return instance;
    }

    private DataStore() {
    }

    /** copies data/filearchive to data/filearchive.bak */
    public final void save() {
        File dir = SystemPreferences.getInstance().getCurrentFileArchiveDirectory();
        File backup = new File(dir.getParentFile(), dir.getName() + ".bak");
        try {
            if (backup.exists()) {
                FileUtils.deleteDirectory(backup);
            }
            FileUtils.copyDirectory(dir, backup);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't save a copy of the file archive", e);
        }
    }
}
