/*
 * Plain holder pairing a File with an int index, both public and mutable.
 */
package com.solvato.widgets.filearchive;

import java.io.File;

public final class FileIndexEntry {
	public File file;
	public int index;

	public FileIndexEntry(final File file, final int index) {
		this.file = file;
		this.index = index;
	}
}
