/*
 * Builds a white single-cell panel holding a non-editable HTML text pane and stores that pane in
 * the owning dialog's messagePane field. The pane's text is left to be set through that field.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.BasePanel;

final class HtmlMessagePanel extends BasePanel {

    private ActivationDialog owner;

    HtmlMessagePanel(ActivationDialog aDialog) {
        owner = aDialog;
    }

    @Override
    protected final void buildUi() {

        this.setBackground(Color.white);
        double sizeSinglePanel[][] = {{TableLayout.FILL}, {TableLayout.FILL}};
        this.setLayout(new TableLayout(sizeSinglePanel));

        // The pane is created here and assigned to the owner, so each buildUi call replaces the
        // owner's reference.
        owner.messagePane = new JTextPane();
        owner.messagePane.setEditable(false);
        owner.messagePane.setContentType("text/html");

        this.add(owner.messagePane, "0,0");
        // Validating the owner's card panel lays out the newly added pane within the card
        // container.
        owner.cardPanel.validate();
    }
}
