/*
 * Mouse handler for the main window. A click inside infoRect opens a fixed web page in the
 * browser. A click elsewhere disposes the frame, but only while progressHidden equals 1.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

final class UpgradeLinkMouseListener extends MouseAdapter {

    private MainWindow owner;

    UpgradeLinkMouseListener(MainWindow aDialog) {

        super();
        owner = aDialog;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {

        if (owner.infoRect.contains(e.getPoint())) {

            try {

                URL url = new URL("http://www.vendor.example/index.php?uma=1");
                Native_HC.openURLInBrowser(url);

            } catch (MalformedURLException mfe) {

                // A malformed URL is only logged as a warning, so the click then has no further
                // effect.
                owner.logger.log(Level.WARNING, "", mfe);
            }

        } else {

            if (owner.progressHidden == 1) {
                owner.disposeFrame();
            }
        }
    }
}
