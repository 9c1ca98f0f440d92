package com.solvato.util;

import com.l2fprod.util.OS;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Values the licence and the servers hand over: versions, the system id, encoded texts; and the display mode.
 */
public final class ValueDecoder {

    private static Logger logger = Logger.getLogger(ValueDecoder.class.getName());

    private ValueDecoder() {
    }

    /** Compares two dotted version numbers part by part: negative, 0 or positive as first is lower, equal or higher. */
    public static int compareVersions(String first, String second) {
        String[] a = first.trim().split("\\.");
        String[] b = second.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    // the leading digits of a version part
    private static int number(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /** A licence for a version covers every program version of the same or a lower major number. */
    public static boolean isVersionCompatible(String licensedVersion, String programVersion) {
        if (licensedVersion == null || programVersion == null) {
            return false;
        }
        String licensedMajor = licensedVersion.trim().split("\\.")[0];
        String programMajor = programVersion.trim().split("\\.")[0];
        return compareVersions(programMajor, licensedMajor) <= 0;
    }

    /** The id of this operating system as a licence names it. */
    public static String getOperatingSystemId() {
        if (OS.isWindows()) {
            return "windows";
        } else if (OS.isMacintosh()) {
            return "mac";
        } else if (OS.isLinux()) {
            return "linux";
        }
        return System.getProperty("os.name");
    }

    /** Decodes a URL-encoded text of a server answer. */
    public static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Switches the screen to the given mode.
     *
     * @param fullscreen true for a full-screen mode: it must be one the screen offers
     * @return true if the mode was set
     */
    public static boolean setDisplayMode(DisplayMode mode, boolean fullscreen) {
        GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        if (!device.isDisplayChangeSupported()) {
            return false;
        }
        if (fullscreen) {
            boolean offered = false;
            DisplayMode[] modes = device.getDisplayModes();
            for (int i = 0; i < modes.length && !offered; i++) {
                offered = modes[i].getWidth() == mode.getWidth() && modes[i].getHeight() == mode.getHeight();
            }
            if (!offered) {
                return false;
            }
        }
        try {
            device.setDisplayMode(mode);
            return true;
        } catch (Exception e) {
            logger.log(Level.WARNING, "", e);
            return false;
        }
    }
}
