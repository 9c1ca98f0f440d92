package com.solvato.main.view;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import solvato.ApproveButtonChooserUI;
import solvato.FileChooserBase;
import solvato.LabeledButton;
import solvato.M3uFileFilter;
import solvato.MessageProvider;

/**
 * Chooser for importing playlist and audio files. One shared instance keeps its settings between
 * uses.
 */
public final class ImportFileChooser extends FileChooserBase {
    
    /**
     * Singleton instance.
     */
    private static ImportFileChooser instance;

    private LabeledButton importModeBox;
    private LabeledButton cdModeBox;

    /**
     * Singleton.
     * @param currentFolder File
     */
    public static ImportFileChooser getInstance(final File currentFolder) {
	// Only the first call's currentFolder is used. Later calls return the existing chooser
	// whatever folder is passed.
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
	// The root pane can be null here, so Enter only triggers approve when it exists. The cast
	// requires the chooser's UI to be an ApproveButtonChooserUI.
	if (getRootPane() != null) {
	    getRootPane().setDefaultButton(((ApproveButtonChooserUI) getUI()).getApproveButton(this));
	}
	return dialog;
    }
    
    @Override
    protected void initChooser() {
        setDialogType(JFileChooser.OPEN_DIALOG);
        addChoosableFileFilter(new M3uFileFilter(true));
        // Several files can be chosen at once, filtered by the M3u filter.
        setMultiSelectionEnabled(true);
        MessageProvider messages = MessageProvider.getSharedFactory();
        importModeBox = new LabeledButton(messages.createMessageNew("general/filechooser[@id='import']/jcheckbox[@id='import_mode']/label"));
        // Import mode starts checked and CD mode unchecked. The two boxes are independent, so both
        // may be on.
        importModeBox.setSelected(true);
        cdModeBox = new LabeledButton(messages.createMessageNew("general/filechooser[@id='import']/jcheckbox[@id='cd_mode']/label"));
        // Two rows and one column stack the boxes vertically.
        JPanel accessory = new JPanel(new GridLayout(2, 1));
        accessory.add(importModeBox);
        accessory.add(cdModeBox);
        setAccessory(accessory);
    }

    /** Whether the chosen files go into the file archive (else they are loaded). */
    public boolean isImportMode() {
        return importModeBox.isSelected();
    }

    /** Whether the chosen files are read from an audio CD. */
    public boolean isCdMode() {
        return cdModeBox.isSelected();
    }
}
