package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for Disk-Access of "*.ufa" files.
 * </p>
 */

public final class UfaFileFilter
    extends FileFilter implements ExtensionFileFilter
{

    //-------------------------------------------------
    /**
     *         
     * @return true if the file should be visible, otherwise false.
     */
    public final boolean accept(File f)
    {
        // Matches the path suffix case-sensitively: "set.UFA" is hidden. Directories are always
        // shown so the chooser can navigate.
        if ((f.getAbsolutePath().endsWith("ufa"))
        		|| f.isDirectory() )
        {
          return true;
        }
        
        return false;

    } // ni da methodo accept()

    //-------------------------------------------------
    /**
     * Description getter.
     *
     * @return the description of this FileFilter
     */
    public final String getDescription()
    {
        // Fixed label, matching the suffix tested in accept.
        return "*.ufa";
    }

    /* (non-Javadoc)
     * @see ExtensionFileFilter#getDescription2()
     */
    public final String getDescription2() {
        return "ufa";
    }
}
// ni da classe UfaFileFilter
