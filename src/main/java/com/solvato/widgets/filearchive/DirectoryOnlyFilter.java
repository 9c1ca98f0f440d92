/*
 * Accepts a File only when isDirectory is true, so File.listFiles with this filter returns
 * subfolders alone.
 */
package com.solvato.widgets.filearchive;

import java.io.File;
import java.io.FileFilter;

final class DirectoryOnlyFilter implements FileFilter {
	DirectoryOnlyFilter(AddFilesWorker worker) {
	}

	/* (non-Javadoc)
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public final boolean accept(File file) {
		return file.isDirectory();
	}
}
