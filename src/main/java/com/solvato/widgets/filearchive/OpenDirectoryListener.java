/*
 * Opens a file chooser at the last directory stored in the preferences, limited to files, and
 * hands the chosen file to the import dialog's importFile; if no file is returned, nothing is
 * imported.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import solvato.FileChooser;

/**
 * Listener that lets the user choose a file and imports it
 *
 */
final class OpenDirectoryListener implements ActionListener
{
    private ImportDialog window;

    OpenDirectoryListener(ImportDialog win)
    {
        window = win;
    }

    public final void actionPerformed(ActionEvent event)
    {
        FileChooser fc = FileChooser.create(SystemPreferences.getInstance().getLastDirectory());
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        File file = fc.chooseDefaultFile();
        if ((file != null))
            window.importFile(file);
    }
}
