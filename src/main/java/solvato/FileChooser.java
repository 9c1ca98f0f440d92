package solvato;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * Open dialog for a single file, starting in the given folder.
 */
public final class FileChooser extends FileChooserBase {

    private FileChooser(File folder) {
        super(folder);
    }

    public static FileChooser create(File folder) {
        return new FileChooser(folder);
    }

    @Override
    protected final void initChooser() {
        setDialogType(JFileChooser.OPEN_DIALOG);
    }
}
