// Stands in for com.bley.nativeX.windows.Native_HC of the maker's helper library (not served): Windows calls handed on to java.awt.Desktop.
package com.bley.nativeX.windows;

import java.awt.Desktop;
import java.io.File;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Native_HC {

    private static final Logger logger = Logger.getLogger(Native_HC.class.getName());

    private Native_HC() {
    }

    public static boolean openURLInBrowser(URL url) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(url.toURI());
                return true;
            } catch (Exception e) {
                logger.log(Level.WARNING, "Cannot open " + url, e);
                return false;
            }
        }
        logger.info("No browser to open " + url);
        return false;
    }

    public static boolean openFileInExplorer(File file) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            try {
                Desktop.getDesktop().open(file);
                return true;
            } catch (Exception e) {
                logger.log(Level.WARNING, "Cannot open " + file, e);
                return false;
            }
        }
        logger.info("No file manager to open " + file);
        return false;
    }
}
