package com.solvato.main.view;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

import solvato.ApproveButtonChooserUI;
import solvato.FileChooserBase;
import solvato.M3uFileFilter;

public final class ImportFileChooser extends FileChooserBase {
    
    /**
     * Singleton instance.
     */
    private static ImportFileChooser instance;

    /**
     * Singleton.
     * @param currentFolder File
     */
    public static ImportFileChooser getInstance(final File currentFolder) {
	if (instance == null) {
	    instance = new ImportFileChooser(currentFolder);
	}
	return instance;
    }
    
    /**
     * Private constructor.
     * @param currentFolder File 
     */
    private ImportFileChooser(final File currentFolder) {
        super(currentFolder);
        preferences.getLastDirectory();
    }

    /**
     * Creates the dialog for this file chooser.
     */
    @Override
    protected JDialog createDialog(final Component parent) {
	// the root pane is available once the dialog has been created
	JDialog dialog = super.createDialog(parent);
	if (getRootPane() != null) {
	    getRootPane().setDefaultButton(((ApproveButtonChooserUI) getUI()).getApproveButton(this));
	}
	return dialog;
    }
    
    @Override
    protected void initChooser() {
        setDialogType(JFileChooser.OPEN_DIALOG);
        addChoosableFileFilter(new M3uFileFilter(true));
        setMultiSelectionEnabled(true);
    }
}
