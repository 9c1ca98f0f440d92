package solvato;

import java.io.File;

/**
 * Reports every path as a directory, whether or not it exists on disk.
 */
final class AlwaysDirectoryFile extends File {

	/**
	 * Constructor for AlwaysDirectoryFile.
	 * @param string
	 */
	public AlwaysDirectoryFile(String string) {
		super(string);
	}

	/**
	 * @see java.io.File#isDirectory()
	 */
	public final boolean isDirectory() {
		return true;
	}

}
