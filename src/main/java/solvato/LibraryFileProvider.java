package solvato;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * The file chooser for the iTunes library file of the interface settings.
 */
final class LibraryFileProvider extends FileChooserBase {

    private static LibraryFileProvider instance;

    static LibraryFileProvider getInstance() {
        if (instance == null) {
            instance = new LibraryFileProvider();
        }
        return instance;
    }

    private LibraryFileProvider() {
        super();
    }

    @Override
    protected final void initChooser() {
        setDialogType(JFileChooser.OPEN_DIALOG);
        setFileSelectionMode(JFileChooser.FILES_ONLY);
    }

    final File getLibraryFile() {
        return chooseDefaultFile();
    }
}
