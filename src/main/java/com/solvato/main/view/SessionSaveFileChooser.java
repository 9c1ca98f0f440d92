package com.solvato.main.view;

import com.bley.java.io.HC_Persistence;
import com.solvato.preferences.SystemPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import solvato.CsvFileFilter;
import solvato.ExtensionFileFilter;
import solvato.FileChooserBase;

/**
 * Save dialog for session files. The dialog opens in the directory, where a session had been
 * saved before.
 */

public final class SessionSaveFileChooser extends FileChooserBase {

    private static SessionSaveFileChooser instance;
    /**
     * The month is zero-padded but the day is not: month 3, day 5 gives a year followed by 035,
     * and day 15 gives 0315. SimpleDateFormat is not thread-safe, so this shared instance should
     * be used from one thread.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMd");

    /**
     * Configure the file chooser with the default directory and the last save directory.
     *
     * @param defaultDirectory the directory, the file chooser opens in
     */
    private SessionSaveFileChooser(File defaultDirectory) {

        super(defaultDirectory);

        File lastDirectory = preferences.getLastSaveDirectory();

        if (lastDirectory != null) {

            this.setSelectedFile(lastDirectory);
        }
    }

    /**
     * Returns the single instance of this file chooser (singleton pattern) with a dated
     * session file name preset.
     *
     * @return the single instance of this file chooser
     */
    public static SessionSaveFileChooser getSessionInstance() {

        // The session directory from the preferences counts only when the instance is first built.
        if (instance == null) {

            new SimpleDateFormat("yyyyMMd");
            File defaultDirectory = SystemPreferences.getInstance().getSessionHistoryLastSaveDirectory();
            instance = new SessionSaveFileChooser(defaultDirectory);
        }

        // The name is reset on every call, so each opening proposes "session_" plus today's date,
        // even after an earlier save.
        String datePart = dateFormat.format(new Date());
        instance.setFileName2("session_" + datePart);
        return instance;
    }

    /**
     * Adds the session file filter and allows files only.
     */
    @Override
    protected final void initChooser() {
        // Selecting the filter makes it the active one, which chooseDefaultFile reads to decide
        // whether to append an extension.
        CsvFileFilter filter = new CsvFileFilter(true);
        this.addChoosableFileFilter(filter);
        this.setFileFilter(filter);
        this.setFileSelectionMode(FILES_ONLY);
    }

    /**
     * Opens the file chooser and waits until the file to save has been chosen.
     */
    @Override
    public final File chooseDefaultFile() {

        File result = null;
        int buttonPressed = this.showSaveDialog(MainWindow2.getInstance());

        if ((buttonPressed != JFileChooser.CANCEL_OPTION)
                && (buttonPressed != JFileChooser.ERROR_OPTION)) {

            result = this.getSelectedFile();

            FileFilter fileFilter = this.getFileFilter();

            if (fileFilter instanceof ExtensionFileFilter) {

                ExtensionFileFilter filter = (ExtensionFileFilter) fileFilter;
                String chosenFileExtension = filter.getDescription2();
                String sourceFileExtension = HC_Persistence.getExtension(result);

                // This comparison is case-sensitive. With extension "csv", a typed name "log.CSV"
                // becomes "log.CSV.csv".
                if ((sourceFileExtension == null) || (!sourceFileExtension.equals(chosenFileExtension))) {

                    // add extension programmatically
                    result = new File(result.getAbsolutePath().concat(".").concat(chosenFileExtension));
                }
            }

            if (result.exists()) {

                // ask for overwrite

                result = this.confirmOverwrite(result);
            }
            // Runs only on approval, so cancelling keeps the previously stored session directory.
            SystemPreferences.getInstance().setSessionHistoryLastSaveDirectory(result.getParentFile());
        }

        return result;
    }
}
