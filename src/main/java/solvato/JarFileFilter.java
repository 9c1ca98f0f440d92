package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.FilenameUtils;

/**
 * Filter for selecting jar-files in a file chooser.
 */
public final class JarFileFilter extends FileFilter implements ExtensionFileFilter {
	
    /**
     * Whether the given file is accepted by this filter.
     */
    @Override
    public final boolean accept(final File file) {
        //Accept directories
        if (file.isDirectory()) {
            // Directories must pass so the chooser can navigate into them.
            return true;
        }
   
        // Accept jar-files.
        String extension = FilenameUtils.getExtension(file.getAbsolutePath());
        if ((extension != null)) {
            // Lowercasing makes the match case-insensitive, so LIB.JAR is accepted too.
            extension = extension.toLowerCase();
            if (extension.equals("jar")) {
                return true;
            }
        }
        
        return false;
    }

    @Override 
    public final String getDescription() {
        return "*.jar";
    }

    /**
     * The bare extension without a dot, which save dialogs append to names lacking it.
     */
    public final String getDescription2() {
        return "jar";
    }
}
