/*
 * Shows the outcome of one activation request. It posts the dialog's form data through
 * DemoDialog.sendActivationRequest, then fills itself with either the success text, with the
 * e-mail inserted, or the failure text. Back, activate and close buttons sit below in a button
 * bar, and the activate button is enabled only after a 200 response.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solvato.BasePanel;
import solvato.ButtonBarPanel;
import solvato.ShortcutButton2;

final class RegistrationResultPanel extends BasePanel {
    private String email;
    final DemoDialog owner;

    RegistrationResultPanel(DemoDialog owner, String email) {
        this.owner = owner;
        this.email = email;
    }

    @Override
    protected final void buildUi() {
        // A centred connecting label is added and the view refreshed before the request is sent,
        // because sendActivationRequest blocks until the server answers or the request fails.
        JLabel connectingLabel;
        (connectingLabel = new JLabel(this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='connecting']"))).setHorizontalAlignment(0);
        this.owner.resultCard.add(connectingLabel);
        this.refreshView();
        // The agree checkbox state is passed as the newsletter flag.
        int responseCode = DemoDialog.sendActivationRequest(this.email, this.owner.companyField.getText(), this.owner.nameField.getText(), this.owner.agreeCheckBox.isSelected());
        // The message fills the top row, followed by a 15 px gap and then the button bar at
        // preferred height in row 2.
        double[][] layoutSpec = new double[][]{{-1.0D}, {-1.0D, 15.0D, -2.0D}};
        String message = this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='success']").replaceAll("\\{email\\}", this.email);
        String failureMessage = this.owner.messages.createMessageNew("registration/card[@id='card3']/text[@id='failure']");
        TableLayout layout;
        (layout = new TableLayout(layoutSpec)).setVGap(10);
        this.setLayout(layout);
        ShortcutButton2 backButton;
        (backButton = new ShortcutButton2(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='back']/text"))).addActionListener(new MenuRefreshListener(this));
        ShortcutButton2 activateButton;
        (activateButton = new ShortcutButton2(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='activate']/text"))).addActionListener(new ActivateActionListener(this));
        ShortcutButton2 closeButton;
        (closeButton = new ShortcutButton2(this.owner.messages.createMessageNew("registration/card[@id='card3']/button[@id='close']/text"))).addActionListener(new ResultRefreshActionListener(this));
        JPanel buttonPanel;
        (buttonPanel = new ButtonBarPanel()).add(backButton);
        buttonPanel.add(activateButton);
        buttonPanel.add(closeButton);
        this.owner.resultCard.add(buttonPanel, "0,2");
        // Any status other than 200, including the 400 fallback, shows the failure text instead.
        if (responseCode == 200) {
            activateButton.setEnabled(true);
        } else {
            message = failureMessage;
            activateButton.setEnabled(false);
        }

        JEditorPane editorPane;
        (editorPane = new JEditorPane()).addHyperlinkListener(new HyperlinkActivateListener(this));
        editorPane.setContentType("text/html");
        editorPane.setEditable(false);
        editorPane.setText(message);
        this.add(new JScrollPane(editorPane), "0,0");
    }
}
