package solvato;

import com.solvato.main.view.MainWindow2;
import com.solvato.preferences.SystemPreferences;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * An open dialog used to import a keymap.
 */
public final class OpenKeyMapDialog extends FileChooserBase {

    private static OpenKeyMapDialog instance;

    private OpenKeyMapDialog(File directory) {
        super(directory);
    }

    /**
     * Shows the dialog; the selected file is null when it was cancelled.
     */
    public static OpenKeyMapDialog showDialog() {
        if (instance == null) {
            instance = new OpenKeyMapDialog(SystemPreferences.getInstance().getLastDirectory());
        }
        if (instance.showOpenDialog(MainWindow2.getInstance()) != JFileChooser.APPROVE_OPTION) {
            instance.setSelectedFile(null);
        }
        return instance;
    }

    @Override
    protected final void initChooser() {
        MessageProvider messages = MessageProvider.getSharedFactory();
        setDialogTitle(messages.createMessageNew("setup/keymap/fc_import/jlabel[@id='fc_title']/text"));
        setDialogType(JFileChooser.OPEN_DIALOG);
        addChoosableFileFilter(new UkmFileFilter());
        setFileSelectionMode(JFileChooser.FILES_ONLY);
    }
}
