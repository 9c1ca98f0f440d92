package solvato;

import com.bley.nativeX.windows.Native_HC;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A click on the logo of the middle console opens the website.
 */
final class PurchaseIdKeyListener extends MouseAdapter {

    private MiddleConsolePanel2 panel;

    PurchaseIdKeyListener(MiddleConsolePanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (panel.bounds.contains(e.getPoint())) {
            try {
                Native_HC.openURLInBrowser(new URL("http://www.vendor.example"));
            } catch (MalformedURLException ex) {
                panel.logger.warning(ex.toString());
            }
        }
    }
}
