package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders only.
 */
public final class DirectoryFileFilter extends FileFilter {

    private boolean acceptDirectories;
    private boolean acceptHidden;

    /**
     * @param acceptDirectories shows the folders
     * @param acceptHidden shows hidden folders too
     */
    public DirectoryFileFilter(boolean acceptDirectories, boolean acceptHidden) {
        this.acceptDirectories = acceptDirectories;
        this.acceptHidden = acceptHidden;
    }

    public final boolean accept(File f) {
        return f.isDirectory() && acceptDirectories && (acceptHidden || !f.isHidden());
    }

    public final String getDescription() {
        return MessageProvider.getSharedFactory().createMessageNew("general/filechooser/filter[@id='directories']");
    }
}
