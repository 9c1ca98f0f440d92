/*
 * A save dialog for exporting a keymap, shared as one lazily created instance. It starts at the
 * last save directory from the preferences. initChooser sets up the title, the save mode and the
 * export filter. chooseDefaultFile shows the dialog, appends the filter's extension if it is
 * missing and asks before overwriting.
 */
package solvato;

import com.bley.java.io.HC_Persistence;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A save dialog used to export a keymap.
 */
public final class KeymapExportDialog extends FileChooserBase {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static KeymapExportDialog instance;

    private com.bley.javax.swing.SwingFactory_HC swingFactory;

    /**
     * Creates a new KeymapExportDialog.
     */
    private KeymapExportDialog(final File defaultFile) {
        super(defaultFile);

        // The selection is set only when a last save directory is stored; otherwise the chooser
        // keeps the file given to the superclass.
        File lastSaveDirectory = preferences.getLastSaveDirectory();
        if (lastSaveDirectory != null) {
            setSelectedFile(lastSaveDirectory);
        }
    }

    /**
     * Returns a instance of this dialog.
     * @return an instance of this dialog
     */
    public static KeymapExportDialog getInstance() {
        if (instance == null) {
            instance = new KeymapExportDialog(SystemPreferences.getInstance().getLastSaveDirectory());
        }
        return instance;
    }

    @Override
    protected final void initChooser() {

		this.swingFactory = com.bley.javax.swing.SwingFactory_HC.getInstance();

        setDialogTitle(this.swingFactory.createMessageNew(
			"setup/keymap/fc_export/jlabel[@id='fc_title']/text"));
        // A save dialog that accepts only files, with the keymap filter preselected.
        setDialogType(JFileChooser.SAVE_DIALOG);
        FileFilter ukmFilter = new UkmFileFilter();
        addChoosableFileFilter(ukmFilter);
        setFileFilter(ukmFilter);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
        setApproveButtonText(this.swingFactory.createMessageNew(
			"setup/keymap/fc_export/jbutton[@id='export']/text"));
        setApproveButtonToolTipText(this.swingFactory.createMessageNew(
			"setup/keymap/fc_export/jbutton[@id='export']/tt"));
    }

    @Override
    public final File chooseDefaultFile() {
        File selectedFile = null;
        final int answer = showSaveDialog(MainWindow2.getInstance());
        // Any answer other than cancel or error counts as approval; on cancel or error null is
        // returned.
        if ((answer != JFileChooser.CANCEL_OPTION) && (answer != JFileChooser.ERROR_OPTION)) {
            selectedFile = getSelectedFile();


            // Add extension to file if not used.
            final FileFilter f = getFileFilter();
            // The extension comes from the selected filter's getDescription2. If that returned
            // "jar", "keys.txt" would become "keys.txt.jar". The check uses equals, so it is
            // case-sensitive.
            if (f instanceof ExtensionFileFilter) {
                final String extension = ((ExtensionFileFilter) f).getDescription2();
                final String fileExtension = com.bley.java.io.HC_Persistence.getExtension(
                    selectedFile);

                if ((fileExtension == null) ||	!fileExtension.equals(extension)) {
                    selectedFile = new File(selectedFile.getAbsolutePath().concat(".").concat(
                    extension));
                }
            }

            // For an existing file, whatever confirmOverwrite returns replaces the selection.
            if (selectedFile.exists()) {
                selectedFile = confirmOverwrite(selectedFile);
            }
        }
        return selectedFile;
    }
}
