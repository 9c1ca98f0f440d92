package com.solvato.main.view;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.ExtensionFileFilter;
import solvato.FileChooserBase;

/**
 * Save dialog that preselects the last save directory from the preferences.
 */

public final class LastSaveFileChooser extends FileChooserBase {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static LastSaveFileChooser instance;

    /**
     * Configure the file chooser with the default directory and the last save directory.
     *
     * @param defaultDirectory the directory, the file chooser opens in
     */
    private LastSaveFileChooser(File defaultDirectory) {

        super(defaultDirectory);

        // Preselects the last save location when the preferences hold one. Otherwise the chooser
        // stays on the default directory.
        File lastDirectory = preferences.getLastSaveDirectory();

        if (lastDirectory != null) {

            this.setSelectedFile(lastDirectory);
        }
    }

    /**
     * Returns the single instance of this file chooser (singleton pattern).
     *
     * @param defaultDirectory the directory, the file chooser opens in
     *
     * @return the single instance of this file chooser
     */
    public static LastSaveFileChooser getInstance(File defaultDirectory) {

        // The directory argument counts only on the first call. Later calls return the existing
        // chooser unchanged.
        if (instance == null) {

            instance = new LastSaveFileChooser(defaultDirectory);
        }

        return instance;
    }

    /**
     * Does nothing. The chooser is initialized completely during construction.
     */
    @Override
    protected final void initChooser() {
    }

    /**
     * Opens the file chooser and waits until the file to save has been chosen.
     */
    @Override
    public final File chooseDefaultFile() {

        File result = null;
        int buttonPressed = this.showSaveDialog(MainWindow2.getInstance());

        // Any result other than cancel or error counts as approval.
        if ((buttonPressed != JFileChooser.CANCEL_OPTION)
                && (buttonPressed != JFileChooser.ERROR_OPTION)) {

            result = this.getSelectedFile();
            System.out.println("f = " + result);

            FileFilter fileFilter = this.getFileFilter();

            if (fileFilter instanceof ExtensionFileFilter) {

                ExtensionFileFilter filter = (ExtensionFileFilter) fileFilter;
                // The filter's getDescription2 value is appended after a dot. With "txt", a typed
                // name "notes" becomes "notes.txt", while "notes.TXT" is kept because the
                // comparison ignores case.
                String chosenFileExtension = filter.getDescription2();
                String sourceFileExtension = HC_Persistence.getExtension(result);

                if ((sourceFileExtension == null) || (!sourceFileExtension.equalsIgnoreCase(chosenFileExtension))) {

                    // add extension programmatically
                    result = new File(result.getAbsolutePath().concat(".").concat(chosenFileExtension));
                }
            }

            // Overwrite is asked about the final name, after any extension was added. The value
            // confirmOverwrite returns replaces the result.
            if (result.exists()) {

                // ask for overwrite

                result = this.confirmOverwrite(result);
            }
        }

        return result;
    }
}
