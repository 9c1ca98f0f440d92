/*
 * Builds a white, read-only summary of the player's activation: an HTML message on top, then four
 * label and value rows for name, date, purchase id and product name. Labels come from the parent
 * dialog's message provider. Values come from NativePlayer's player properties, looked up under
 * keys that ConfigStringResolver resolves, with "unregistered" or "?" used when a property is
 * absent.
 */
package com.solvato.main.view;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;
import com.solvato.util.ConfigStringResolver;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextPane;

import solvato.AntialiasedLabel;
import solvato.BasePanel;

final class ActivationInfoPanel extends BasePanel {
    private ActivationDialog parent;

    ActivationInfoPanel(ActivationDialog parent) {
        this.parent = parent;
    }

    @Override
    protected final void buildUi() {
        this.setBackground(Color.white);
        // In TableLayout, -2 means preferred size and -1 fills the rest. Labels sit in column 1
        // (100 px) and values in column 2, on the 18 px rows 2, 4, 6 and 8, which are separated by
        // 5 px spacer rows.
        double[] columns = new double[] {-2.0D, 100.0D, -1.0D, 20.0D, 0.0D };
        double[] rows = new double[] {20.0D, 80.0D, 18.0D, 5.0D, 18.0D, 5.0D, 18.0D, 5.0D, 18.0D, -1.0D };
        double[][] dimensions = new double[][] { columns, rows };
        this.setLayout(new TableLayout(dimensions));
        String activatedMessage = this.parent.messages.createMessageNew("activation/messages/message[@id='is_activated_message']");
        String html = "<div style=\"font-family:sans-serif;font-size:11pt;\">" + activatedMessage + "</div>";
        JTextPane textPane;
        (textPane = new JTextPane()).setEditable(false);
        textPane.setContentType("text/html");
        textPane.setText(html);
        // The constraint "1,1,2,1" spans the text pane across columns 1 and 2 of the 80 px row 1.
        this.add(textPane, "1,1,2,1");
        this.add(this.parent.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='name']"), "1,2");
        this.add(new AntialiasedLabel(NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("/Cs4Va5018a0fLlnQUwBTg=="), "unregistered")), "2,2");
        this.add(this.parent.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='date']"), "1,4");
        String rawDate;
        String dateText = rawDate = NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("LHl1xhBHVHJs8mPNjAL7hQ=="), "?");

        // The stored date is expected as dd/MM/yyyy and is shown again in the medium style (2) of
        // the preferred locale. A value that fails to parse, such as the fallback "?", is shown
        // unchanged because dateText still holds the raw string.
        try {
            SimpleDateFormat parser;
            Date date = (parser = new SimpleDateFormat("dd/MM/yyyy")).parse(rawDate);
            DateFormat dateFormat = SimpleDateFormat.getDateInstance(2, SystemPreferences.getInstance().getLocale());
            dateText = dateFormat.format(date);
        } catch (Exception ignored) {
        }

        this.add(new AntialiasedLabel(dateText), "2,4");
        this.add(this.parent.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='purchase_id']"), "1,6");
        this.refreshView();
        this.add(new AntialiasedLabel(NativePlayer.getPlayerProperties().getProperty(ConfigStringResolver.getInstance().resolve("LHl1xhBHVHK0DbLrQ0558A=="), "unregistered")), "2,6");
        this.add(this.parent.messages.createLabel("activation/jdialog[@id='activation']/jlabel[@id='version']"), "1,8");
        this.add(new AntialiasedLabel(NativePlayer.getProductName()), "2,8");
    }
}
