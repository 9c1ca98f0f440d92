/*
 * Adds a second description accessor to the java.io file filter contract.
 */
package solvato;

import java.io.FileFilter;

public interface ExtensionFileFilter extends FileFilter {

    public abstract String getDescription2();
}
