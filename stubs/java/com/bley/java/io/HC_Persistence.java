// Stands in for com.bley.java.io.HC_Persistence of the maker's helper library (not served): file names and the local folder.
package com.bley.java.io;

import java.io.File;

public final class HC_Persistence {

    private HC_Persistence() {
    }

    public static String getExtension(String name) {
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
        int dot = name.lastIndexOf('.');
        if (dot > slash + 1 && dot < name.length() - 1) {
            return name.substring(dot + 1).toLowerCase();
        }
        return null;
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    public static File getLocalFile(String path) {
        return new File(System.getProperty("user.dir"), path);
    }

    public static String getLocalFileString(String path) {
        return getLocalFile(path).getAbsolutePath();
    }
}
