package solvato;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This filter is used by the <code>JFileChooser</code> widget to show
 * users directories and licence key files (*.uky).
 */
public final class LicenceFileFilter
	   extends FileFilter
		implements ExtensionFileFilter
{
	public final boolean accept(File file)
	{
		// Matches any path ending in "uky", with or without a dot, case-sensitively. Directories
		// are always accepted so the user can browse.
		if (file.getAbsolutePath().endsWith("uky")
			|| file.isDirectory())
			return true;
		else
			return false;
	}

	/**
	 * Returns the extension of licence key files.
	 * @return  The extension.
	 */
	public final String getDescription2()
	{
		// The extension, without the dot.
		return "uky";
	}

	/**
	 * Returns the description that should be displayed
	 * in the file chooser for this filter.
	 * @return Filter-description
	 */
	public final String getDescription()
	{
		return "*.uky (SolvaTo licence key)";
	}
}
