package com.solvato.preferences;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the xml files of the local i18n folder.
 */
final class SystemPreferencesClosure implements FileFilter {

	private SystemPreferences preferences;

	SystemPreferencesClosure(SystemPreferences preferences) {
		this.preferences = preferences;
	}

	public boolean accept(File file) {
		return file.isFile() && file.getName().toLowerCase().endsWith(".xml");
	}
}
