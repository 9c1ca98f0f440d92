package com.solvato.main.view.skinning;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FileFilter for accepting jar files only 
 */
public final class JarFileFilter implements FilenameFilter {
	
	/**
	 * Matches any name ending in "jar", case-sensitively; the directory is ignored.
	 */
	public final boolean accept(File directory, String fileName) {
		return fileName.endsWith("jar");
	}
	
}
