package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

/**
 * A file dialog for loading preset files for the equalizer.
 */
public final class PresetLoadDialog extends FileChooserBase {

    /**
     * The singleton instance.
     */
    private static PresetLoadDialog instance;

    /**
     * Returns the instance of the singleton file chooser dialog.
     */
    public static PresetLoadDialog getInstance() {
        // One chooser is created lazily and reused, so its current directory and selection carry
        // over between openings.
        if (instance == null) {
            instance = new PresetLoadDialog(SystemPreferences.getInstance().getLastDirectory());
        }
        return instance;
    }

    /** The message provider allows for getting properties from skin. */
    private MessageProvider messages;

    public PresetLoadDialog() {
    }

    /**
     * Creates a chooser for the given file and selects the last directory.
     */
    private PresetLoadDialog(File selectedfile) {
        super(selectedfile);

        // Besides the file given to super, the preferences' last directory becomes the selection
        // when it is non-null.
        File lastDirectory = preferences.getLastDirectory();

        if (lastDirectory != null) {
            setSelectedFile(lastDirectory);
        }
    }

    /**
     * Initializes the chooser, sets title, message and filters.
     */
    @Override
    protected final void initChooser() {

        messages = MessageProvider.getSharedFactory();
        setDialogTitle(messages
                .createMessageNew("master/equalizer/jdialog[@id='presetdialog_load']/title"));

        setDialogType(OPEN_DIALOG);
        // Adds the preset filter to the choosable list; the accept-all filter is not removed here.
        addChoosableFileFilter(new PresetFileFilter());

        setApproveButtonText(messages
                .createMessageNew("master/equalizer/jdialog[@id='presetdialog_load']/jbutton[@id='load']/text"));

        // FILES_ONLY means a directory cannot be approved as the result.
        this.setFileSelectionMode(FILES_ONLY);
    }

    /**
     * Shows the open dialog.
     * 
     * @return null if user cancels or an error occurs, otherwise the chosen
     *         file.
     */
    @Override
    public final File chooseDefaultFile() {
        File selectedFile = null;
        int returnVal;
        // Only approval yields a file; cancelling, closing the window or an error returns null.
        if ((returnVal = showOpenDialog(MainWindow2.getInstance())) != CANCEL_OPTION
                && returnVal != ERROR_OPTION) {
            selectedFile = getSelectedFile();
        }
        return selectedFile;
    }
}
