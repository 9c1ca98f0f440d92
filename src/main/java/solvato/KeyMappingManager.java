package solvato;

import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;

/**
 * The keyboard shortcuts: action name to key stroke, kept in the user's current_key_map.ukm;
 * .ukm files hold one "name=key stroke" line per action.
 */
public final class KeyMappingManager {

    private static KeyMappingManager instance;

    private Logger logger = Logger.getLogger(getClass().getName());
    private Map<String, KeyStroke> mappings = new TreeMap<String, KeyStroke>();

    public static synchronized KeyMappingManager getInstance() {
        if (instance == null) {
            instance = new KeyMappingManager();
        }
        return instance;
    }

    private KeyMappingManager() {
        File current = SystemPreferences.getInstance().getLastKeyMapping();
        if (current != null && current.exists()) {
            read(current);
        } else {
            resetToDefaults();
        }
    }

    public KeyStroke getKeyStroke(String name) {
        return mappings.get(name);
    }

    public Map<String, KeyStroke> getMappings() {
        return new TreeMap<String, KeyStroke>(mappings);
    }

    /**
     * Takes the given shortcuts as the current ones.
     */
    public void setMappings(Map<String, KeyStroke> newMappings) {
        mappings = new TreeMap<String, KeyStroke>(newMappings);
        save(mappings, SystemPreferences.getInstance().getLastKeyMapping());
    }

    /**
     * Back to the shortcuts the program ships with (res/keymaps/default.ukm).
     */
    public void resetToDefaults() {
        InputStream in = getClass().getResourceAsStream("/res/keymaps/default.ukm");
        mappings = new TreeMap<String, KeyStroke>();
        if (in == null) {
            logger.warning("No default key map");
            return;
        }
        try {
            read(in);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't read the default key map", e);
        } finally {
            close(in);
        }
        save(mappings, SystemPreferences.getInstance().getLastKeyMapping());
    }

    /**
     * Takes the shortcuts of a .ukm file as the current ones.
     */
    public void load(File file) {
        read(file);
        save(mappings, SystemPreferences.getInstance().getLastKeyMapping());
    }

    public void save(Map<String, KeyStroke> keyMappings, File file) {
        if (file == null) {
            return;
        }
        Properties properties = new Properties();
        for (Iterator<Map.Entry<String, KeyStroke>> it = keyMappings.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, KeyStroke> entry = it.next();
            properties.setProperty(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        OutputStream out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            properties.store(out, "SolvaTo key map");
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't save the key map " + file, e);
        } finally {
            close(out);
        }
    }

    private void read(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            mappings = new TreeMap<String, KeyStroke>();
            read(in);
        } catch (IOException e) {
            logger.log(Level.WARNING, "Couldn't read the key map " + file, e);
        } finally {
            close(in);
        }
    }

    private void read(InputStream in) throws IOException {
        Properties properties = new Properties();
        properties.load(in);
        for (Iterator<String> it = properties.stringPropertyNames().iterator(); it.hasNext();) {
            String name = it.next();
            String value = properties.getProperty(name).trim();
            mappings.put(name, value.length() == 0 ? null : KeyStroke.getKeyStroke(value));
        }
    }

    private void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                logger.log(Level.FINE, "", e);
            }
        }
    }
}
