package solvato;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for Disk-Access of "*.umAGC" files.
 * </p>
 */
public final class AgcSettingsFileFilter
	extends FileFilter implements ExtensionFileFilter {

    //-------------------------------------------------
    private String[] extensions = new String[] { "umAGC" };
    private String description;
    private boolean acceptDirectories = true;

    //-------------------------------------------------
    public AgcSettingsFileFilter(boolean acceptDirectories) {
        super();
        // The description is built once here, so later changes to extensions do not show up in
        // getDescription.
        this.description = this.buildDescription();
    }

    //-------------------------------------------------
    /**
     * @return the description text
     */
    private final String buildDescription() {
        String result = "";
        for (int i = 0; i < this.extensions.length; i++) {
            result = result.concat("*.").concat(this.extensions[i]);
            if (i + 1 //NOPMD
                < this.extensions.length) {
                result = result.concat("; ");
            }
        }

        // The label names only the first extension, giving "*.umAGC (SolvaTo AGC Settings)".
        result = "*." + this.extensions[0] + " (SolvaTo AGC Settings)";

        return result;
    }

    //-------------------------------------------------
    /**
     * @return    Returns the usual ending of the file-type ("umAGC").
     */
    public final String getDescription2() {
        return this.extensions[0];
    } // ni da methodo getDescription2()

    //-------------------------------------------------
    /**
     * @return    the description of this FileFilter
     */
    public final String getDescription() {
        return this.description;
    } // ni da methodo getDescription()

    //-------------------------------------------------
    /**
     * @return    true if the file should be visible, otherwise false.
     */
    public final boolean accept(File f) {
        // Directories bypass the extension check and return the acceptDirectories field, which
        // starts as true so the chooser can still navigate.
        if (f.isDirectory()) {
            return this.acceptDirectories;
        }

        String fileExtension = HC_Persistence.getExtension(f);

        // A null extension matches nothing, so the file is hidden.
        if (fileExtension != null) {

            for (int i = 0; i < this.extensions.length; i++) {
                // The stored extension is lowercased before comparing, so a match needs
                // getExtension to yield "umagc".
                if (fileExtension.equals(this.extensions[i].toLowerCase())) {
                    return true;
                }

            }
        }

        return false;

    } // ni da methodo accept()
} // ni da classe AgcSettingsFileFilter
