package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;

import javax.swing.event.HyperlinkEvent;

/** Opens the links of the registration card in the browser. */
final class HyperlinkListener implements javax.swing.event.HyperlinkListener {

    HyperlinkListener(RegistrationCard2Panel owner) {
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
            Native_HC.openURLInBrowser(e.getURL());
        }
    }
}
