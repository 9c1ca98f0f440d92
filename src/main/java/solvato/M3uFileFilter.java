package solvato;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A filter for the m3u-files that can be selected by the user.
 */
public final class M3uFileFilter extends FileFilter implements ExtensionFileFilter {

    /**
     * Builds a textual list from the extensions, separated by semicolons and
     * with "*." prefixed, but returns the fixed m3u description.
     * 
     * @return the description of this filter.
     */
    private String buildDescription() {
        String desc = "";
        for (int i = 0; i < extensions.length; i++) {
            desc = desc.concat("*.").concat(this.extensions[i]);
            if (i + 1 < extensions.length) {
                desc = desc.concat("; ");
            }
        }
        // The returned description is always this fixed text, whatever the extensions array holds.
        desc = "*.m3u (Winamp Playlist)";
        return desc;
    }

    /**
     * Returns the extension accepted by this filter.
     */
    public final String getDescription2() {
        return "m3u";
    }

    /**
     * Returns a string describing this filter.
     */
    public final String getDescription() {
        return description;
    }

    /**
     * Indicates whether the given file is acceptable by this filter.
     * 
     * @param file
     *            the file to to be tested for acceptance.
     * @return <code>true</code>, if the files name matches this filter,
     *         otherwise <code>false</code>.
     */
    public final boolean accept(File file) {
        // Directories pass while acceptDirectories is true, so the user can still navigate
        // folders.
        if (file.isDirectory()) {
            return acceptDirectories;
        }
        String file_extension;
        // A file with no extension (null here) is rejected. The match uses equals, so case must
        // agree exactly, e.g. "M3U" only matches if getExtension changes case.
        if ((file_extension = HC_Persistence.getExtension(file)) != null) {
            for (int i = 0; i < this.extensions.length; i++) {
                if (file_extension.equals(extensions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A list of extensions this filter accepts.
     */
    private String[] extensions = { "m3u" };

    /** The description of what this filter accepts. */
    private String description;

    /** A flag indicating whether directories should be accepted. */
    private boolean acceptDirectories = true;

    /**
     * Creates an instance of this filter.
     * 
     * @param acceptsEmptyExtension
     *            not used.
     */
    public M3uFileFilter(boolean acceptsEmptyExtension) {
        // Field initializers run before this body, so extensions is already set when
        // buildDescription reads it.
        this.description = buildDescription();
    }
}
