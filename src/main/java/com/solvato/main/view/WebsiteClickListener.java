/*
 * Opens a fixed website in the default browser when a mouse click lands inside the popup's
 * timerBounds rectangle. Clicks anywhere else are ignored.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

final class WebsiteClickListener extends MouseAdapter {

	private ActivationPopup popup;

	WebsiteClickListener(ActivationPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// getPoint is relative to the component that fired the event, so timerBounds must use that
		// component's coordinates.
		if (popup.timerBounds.contains(e.getPoint())) {
			try {
				Native_HC.openURLInBrowser(new URL("http://www.vendor.example?uma=7"));
			} catch (MalformedURLException ex) {
				// A malformed URL is only logged through the popup's logger.
				popup.logger.log(Level.WARNING, "", ex);
			}
		}
	}
}
