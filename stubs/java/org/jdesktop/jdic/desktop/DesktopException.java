// Stands in for JDIC's org.jdesktop.jdic.desktop.DesktopException (not served).
package org.jdesktop.jdic.desktop;

public class DesktopException extends Exception {

    public DesktopException(String message, Throwable cause) {
        super(message, cause);
    }
}
