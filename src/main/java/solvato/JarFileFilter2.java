package solvato;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the jar files of the skin folder.
 */
final class JarFileFilter2 implements FilenameFilter {

	private SkinTableModel model;

	JarFileFilter2(SkinTableModel model) {
		this.model = model;
	}

	public final boolean accept(File directory, String fileName) {
		return fileName.endsWith("jar");
	}
}
