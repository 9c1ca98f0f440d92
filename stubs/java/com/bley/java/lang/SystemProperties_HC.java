// Stands in for com.bley.java.lang.SystemProperties_HC of the maker's helper library (not served): JVM and processor kind.
package com.bley.java.lang;

public final class SystemProperties_HC {

    private SystemProperties_HC() {
    }

    public static int getCPUArchitecture() {
        return System.getProperty("os.arch", "").contains("64") ? 1 : 0;
    }

    public static int getOSArchitecture() {
        return System.getProperty("os.arch", "").toLowerCase().startsWith("ppc") ? 0 : 1;
    }
}
