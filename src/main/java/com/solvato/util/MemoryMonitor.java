package com.solvato.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Memory figures of the running program and the start settings of lib/config.ini.
 */
public final class MemoryMonitor {

    private MemoryMonitor() {
    }

    /**
     * Reads the settings file (key=value lines) into the system properties; a property given on the
     * command line keeps its value.
     */
    public static void loadConfig(File configFile) {
        if (!configFile.isFile()) {
            return;
        }
        Properties config = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(configFile);
            config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        for (Iterator it = config.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = ((String) entry.getKey()).trim();
            if (System.getProperty(key) == null) {
                System.setProperty(key, ((String) entry.getValue()).trim());
            }
        }
    }

    /** The heap memory in use, in bytes. */
    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
