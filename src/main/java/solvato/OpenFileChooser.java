/*
 * Sets up an open dialog for choosing exactly one regular file, with hidden files shown and
 * LicenceFileFilter as the only filter, since the accept-all filter is dropped.
 */
package solvato;

import javax.swing.JFileChooser;

/**
 * File chooser for opening a single file.
 */
public final class OpenFileChooser extends FileChooserBase
{

    @Override
    protected final void initChooser()
    {
        this.setDialogType(JFileChooser.OPEN_DIALOG);
        this.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.setAcceptAllFileFilterUsed(false);
        this.addChoosableFileFilter(new LicenceFileFilter());
        this.setMultiSelectionEnabled(false);
        this.setFileHidingEnabled(false);
    }
}
