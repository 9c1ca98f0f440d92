package com.solvato.main.view;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;

import solvato.ApproveButtonChooserUI;
import solvato.DirectoryFileFilter;
import solvato.FileChooserBase;

/**
 * Open dialog with multi selection.
 */

public final class DirectoryChooser extends FileChooserBase {

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static DirectoryChooser instance;

    /**
     * Returns the single instance of this file chooser (singleton pattern).
     *
     * @param defaultDirectory the directory, the file chooser opens in
     * @return the single instance of this file chooser
     */
    public static DirectoryChooser getInstance(File defaultDirectory) {

        // The directory argument counts only on the first call. Later calls return the existing
        // chooser and ignore it.
        if (instance == null) {

            instance = new DirectoryChooser(defaultDirectory);
        }

        return instance;
    }

    /**
     * Configure the file chooser with the default directory.
     *
     * @param defaultDirectory the directory, the file chooser opens in
     */
    private DirectoryChooser(File defaultDirectory) {

        super(defaultDirectory);
        preferences.getLastDirectory();
    }

    /**
     * Build the dialog.
     *
     * @param parent the parent frame
     *
     * @return the build dialog
     */
    @Override()
    protected final JDialog createDialog(Component parent) {

        JDialog dialog = super.createDialog(parent);

        // The default button is set only when a root pane exists. The cast expects the installed
        // UI to be an ApproveButtonChooserUI.
        if (getRootPane() != null) {

            this.getRootPane().setDefaultButton(
                    ((ApproveButtonChooserUI) this.getUI()).getApproveButton(this));
        }

        return dialog;
    }

    /**
     * Adds the file filters.
     */
    @Override()
    protected final void initChooser() {

        this.setDialogType(FileChooserBase.OPEN_DIALOG);
        this.addChoosableFileFilter(new DirectoryFileFilter(true, true));
        // With multi-selection on, callers should read every selected entry, not only the first.
        this.setMultiSelectionEnabled(true);
    }
}
