/*
 * File-chooser filter that accepts every directory and any file whose extension, as
 * HC_Persistence.getExtension reports it, equals csv; its description is a fixed text.
 */
package solvato;

import com.bley.java.io.HC_Persistence;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class CsvFileFilter extends FileFilter implements ExtensionFileFilter
{
  private String[] extensions = { "csv" };
  private String description;
  private boolean acceptDirectories = true;

  public final String getDescription2() {
    return "csv";
  }

  public CsvFileFilter(boolean acceptDirectory_)
  {
    this.description = buildDescription();
  }

  private String buildDescription()
  {
    String delimiter = "";
    for (int i = 0; i < this.extensions.length; i++) {
      delimiter = delimiter.concat("*.").concat(this.extensions[i]);
      if (i + 1 < this.extensions.length) {
        delimiter = delimiter.concat("; ");
      }
    }
    String description = "*.csv (comma separated text file)";
    return description;
  }

  public final String getDescription()
  {
    return this.description;
  }

  /**
   * Directories are checked first, so their names never reach the extension test. The match uses
   * case-sensitive String.equals, so an extension reported as CSV is rejected. A file with no
   * extension (null) is rejected as well.
   */
  public final boolean accept(File f)
  {
    if (f.isDirectory()) {
      return this.acceptDirectories;
    }

    String extension;
    if ((extension = HC_Persistence.getExtension(f)) != null) {
      for (int i = 0; i < this.extensions.length; i++) {
        if (extension.equals(this.extensions[i])) {
          return true;
        }
      }
    }
    return false;
  }
}
