/*
 * Accepts only existing, absolute regular files and drops directories and any file whose name ends
 * in "lck", so a listing keeps plain archive files.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.FileFilter;

final class ArchiveFileFilter implements FileFilter {

    ArchiveFileFilter(FileArchive fileArchive) {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final boolean accept(File f) {
        if (!f.isFile() || f.isDirectory() || !f.isAbsolute() || !f.exists() || f.getName().endsWith("lck")) {
            return false;
        }
        return true;
    }
}
