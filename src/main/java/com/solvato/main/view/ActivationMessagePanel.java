/*
 * Builds a white, single-cell panel that shows the current licence edition text followed by a bold
 * restart notice, both as HTML in a read-only text pane. Both texts are looked up through the
 * owning dialog's messages object by an XPath-style id.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import com.solvato.model.audio.NativePlayer;

import solvato.BasePanel;

final class ActivationMessagePanel extends BasePanel {

    private ActivationDialog owner;

    ActivationMessagePanel(ActivationDialog aDialog) {
        owner = aDialog;
    }

    @Override
    protected final void buildUi() {

        this.setBackground(Color.white);
        double sizeSinglePanel[][] = {{TableLayout.FILL}, {TableLayout.FILL}};
        String licenseType = "";
        this.setLayout(new TableLayout(sizeSinglePanel));

        // The checks run in this order and the first match picks the text. The professional-demo
        // case leaves the edition text empty, so only the restart notice shows. Any case matching
        // none of the checks falls back to the free message.
        if (NativePlayer.isProfessional()) {

            licenseType = owner.messages.createMessageNew(
                    "activation/messages/message[@id='valid_message_professional']");

        } else if (NativePlayer.isBasic()) {

            licenseType = owner.messages.createMessageNew(
                    "activation/messages/message[@id='valid_message_basic']");

        } else if (NativePlayer.isHome()) {

            licenseType = owner.messages.createMessageNew(
                    "activation/messages/message[@id='valid_message_home']");

        } else if (NativePlayer.isProfessionalDemo()) {

            licenseType = "";

        } else {

            licenseType = owner.messages.createMessageNew(
                    "activation/messages/message[@id='valid_message_free']");
        }

        // Each text gets its own div with the same 11pt sans-serif style. The restart text follows
        // a line break and is set in bold.
        String htmlMessage = "<div style=\"" + "font-family:sans-serif;font-size:11pt;\">"
                + licenseType + "</div>";

        String restartMessage = owner.messages.createMessageNew(
                "activation/messages/message[@id='restart']");

        htmlMessage = htmlMessage + "<br><div style=\"" + "font-family:sans-serif;font-size:11pt;\">"
                + "<b>" + restartMessage + "</b></div>";

        JTextPane messagePane = new JTextPane();
        messagePane.setEditable(false);
        // The content type must be set to HTML before setText, or the markup would be shown as
        // literal text.
        messagePane.setContentType("text/html");
        messagePane.setText(htmlMessage);


        // "0,0" puts the pane in the only cell of the FILL by FILL table, so it covers the whole
        // panel.
        this.add(messagePane, "0,0");
    }
}
