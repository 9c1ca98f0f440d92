/*
 * Base for file choosers that start in the last used directory, show their dialogs over the main
 * window or a given parent, and remember where the user picked from. The constructor installs a
 * custom UI and then calls the subclass hook initChooser. Each choose method sets single or multi
 * selection, shows an open or save dialog by the current dialog type, and writes the first chosen
 * file back to the preferences as the last load directory.
 */
package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.awt.Component;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.plaf.metal.MetalFileChooserUI;

public abstract class FileChooserBase extends JFileChooser {

    protected SystemPreferences preferences;

    protected FileChooserBase(File file) {
        super(file);
        this.preferences = SystemPreferences.getInstance();
        // The UI is installed before initChooser runs, so the hook works on a chooser that already
        // has its final UI.
        setUI(new ApproveButtonChooserUI(this));
        initChooser();
    }

    public FileChooserBase() {
        this(SystemPreferences.getInstance().getLastDirectory());
    }

    @Override
    protected JDialog createDialog(Component parent) {
        JDialog dialog = super.createDialog(parent);
        if (getRootPane() != null) {
            // Makes Enter trigger the approve button of the custom UI.
            getRootPane().setDefaultButton(((ApproveButtonChooserUI) getUI()).getApproveButton(this));
        }
        return dialog;
    }

    public final File [] chooseFiles() {
        File [] files = null;
        setMultiSelectionEnabled(true);
        // If the type is neither open nor save, no dialog opens, 128 passes the check below and
        // the current selection is returned.
        int dialog = 128;
        if (FileChooserBase.this.getDialogType() == JFileChooser.OPEN_DIALOG) {
            dialog = showOpenDialog(MainWindow2.getInstance());
        } else
        if (FileChooserBase.this.getDialogType() == JFileChooser.SAVE_DIALOG) {
            dialog = showSaveDialog(MainWindow2.getInstance());
        }
        if (dialog != CANCEL_OPTION && dialog != ERROR_OPTION)
            files = getSelectedFiles();
        if (files != null && files.length > 0) {
            // Only the first selected file is recorded; a cancelled or empty choice leaves the
            // preference as it was.
            preferences.setLastLoadDirectory(files[0]);
        }
        return files;
    }

    /** like chooseFiles(), with the dialog shown over the given component */
    public File [] chooseFiles(Component parent) {
        File [] files = null;
        setMultiSelectionEnabled(true);
        // Unlike chooseFiles(), every type other than save shows an open dialog.
        int dialog = getDialogType() == JFileChooser.SAVE_DIALOG ? showSaveDialog(parent) : showOpenDialog(parent);
        if (dialog != CANCEL_OPTION && dialog != ERROR_OPTION)
            files = getSelectedFiles();
        if (files != null && files.length > 0) {
            preferences.setLastLoadDirectory(files[0]);
        }
        return files;
    }
    public final File chooseFile(File currentDirectoryPath) {
        return chooseFileIn(currentDirectoryPath, MainWindow2.getInstance());
    }
    
    public File chooseDefaultFile() {
        return chooseFileIn(null, MainWindow2.getInstance());
    }

    public final File chooseFileIn(File currentDirectoryPath, Component parent) {
        setMultiSelectionEnabled(false);
        // A null directory keeps whatever directory the chooser already shows.
        if (currentDirectoryPath != null)
            setCurrentDirectory(currentDirectoryPath);
        File file = null;
        int dialog = 128;
        if (FileChooserBase.this.getDialogType() == JFileChooser.OPEN_DIALOG) {
            dialog = showOpenDialog(parent);
        } else
        if (FileChooserBase.this.getDialogType() == JFileChooser.SAVE_DIALOG) {
            dialog = showSaveDialog(parent);
        }

        if (dialog != CANCEL_OPTION && dialog != ERROR_OPTION) file = getSelectedFile();
        if (file != null) {
            preferences.setLastLoadDirectory(file);
        }
        return file;
    }

    /**
     * Called from the constructor, so subclass field initializers have not run yet when it
     * executes.
     */
    protected abstract void initChooser();
    
    /**
     * Throws ClassCastException unless the installed UI is a MetalFileChooserUI.
     */
    public final void setFileName2(String string) {
        ((MetalFileChooserUI) getUI()).setFileName(string);
    }

    public final File confirmOverwrite(File file) {
        String message = com.bley.javax.swing.SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='filechooser_file_exists']/jlabel[@id='message']");
        String title = com.bley.javax.swing.SwingFactory_HC.getInstance().createMessageNew("general/dialogs/dialog[@id='filechooser_file_exists']/title");
        // The update step sets result to true after the first pass, so the question is asked once;
        // answer 1 replaces the file with a new choice, which is null if that dialog is cancelled,
        // and any other answer keeps the given file.
        for (boolean result = false; !result; result = true) {
            logger.info("file exists");
            int val = MessageDialog.showConfirmDialog(MainWindow2.getInstance(), message, title, 0, 1);
            if (val == 1) {
                file = chooseDefaultFile();
            } else {
                result = true;
            }
        }
        return file;
    }
    
    private Logger logger = Logger.getLogger(this.getClass().getName());
}
