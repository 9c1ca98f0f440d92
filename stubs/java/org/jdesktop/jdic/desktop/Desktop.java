// Stands in for JDIC's org.jdesktop.jdic.desktop.Desktop (not served): the browser through java.awt.Desktop.
package org.jdesktop.jdic.desktop;

import java.net.URL;

public final class Desktop {

    private Desktop() {
    }

    public static void browse(URL url) throws DesktopException {
        if (!java.awt.Desktop.isDesktopSupported()
                || !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
            throw new DesktopException("No browser to open " + url, null);
        }
        try {
            java.awt.Desktop.getDesktop().browse(url.toURI());
        } catch (Exception e) {
            throw new DesktopException("Cannot open " + url, e);
        }
    }
}
