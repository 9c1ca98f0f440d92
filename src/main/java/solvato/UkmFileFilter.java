/*
 * File chooser filter that accepts directories and any path ending in "ukm", with "*.ukm" as its
 * description.
 */
package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class UkmFileFilter extends FileFilter implements ExtensionFileFilter {
    @Override
    public final boolean accept(File file) {
        // The test is case-sensitive and needs no dot, so a file named "xukm" also passes.
        if (!(file.getAbsolutePath().endsWith("ukm") || file.isDirectory())) {
            return false;
        }
        return true;
    }

    @Override
    public final String getDescription() {
        return "*.ukm";
    }

    public final String getDescription2() {
        return "ukm";
    }
}
