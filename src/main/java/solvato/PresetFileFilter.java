package solvato;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The equalizer presets (XML files written by the equalizer) and folders.
 */
final class PresetFileFilter extends FileFilter {

    public final boolean accept(File f) {
        return f.isDirectory() || "xml".equalsIgnoreCase(HC_Persistence.getExtension(f));
    }

    public final String getDescription() {
        return "*.xml (Equalizer Preset)";
    }
}
