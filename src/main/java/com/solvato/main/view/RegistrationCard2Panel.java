/*
 * Builds the registration form card: an HTML text pane on top, then labelled first name, last name
 * and email fields and the agreement checkbox. Each field is stored on owner, so DemoDialog reads
 * the entered values from there. The back, request and close buttons go into owner.progressCard
 * rather than into this panel.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import solvato.AntialiasedLabel;
import solvato.BasePanel;
import solvato.ButtonBarPanel;
import solvato.ContextMenuTextField;
import solvato.LabeledButton;
import solvato.ShortcutButton2;

final class RegistrationCard2Panel extends BasePanel {
  final DemoDialog owner;

  RegistrationCard2Panel(DemoDialog owner) {
    this.owner = owner;
  }

  @Override
  protected final void buildUi() {
    // Column 0 takes the labels' preferred width and column 1 the rest; row 0 fills the free
    // height with the text, rows 1 to 4 hold the form lines and row 6 the buttons.
    double[][] border =
      {// Columns
        { TableLayout.PREFERRED, TableLayout.FILL },
        // Rows
        { TableLayout.FILL, 
            TableLayout.PREFERRED, 
            TableLayout.PREFERRED, 
            TableLayout.PREFERRED,
            TableLayout.PREFERRED, 
            1.0, 
            TableLayout.PREFERRED } };
    
    String text = owner.messages.createMessageNew("registration/card[@id='card2']/text");

    TableLayout layout = new TableLayout(border);
    layout.setVGap(10);
    setLayout(layout);


    JEditorPane jep = new JEditorPane();
    jep.addHyperlinkListener(new HyperlinkListener(this));
    jep.setContentType("text/html");
    jep.setText(text);
    jep.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(jep);
    add(scrollPane, "0,0,1,0");
    
    
    AntialiasedLabel firstnameLabel = new AntialiasedLabel(owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='firstname']") + " ");
    add(firstnameLabel, "0,1");

    // The first-name row's field is stored as owner.companyField; all these owner fields are
    // replaced on every build, so the owner reads the most recently built ones.
    owner.companyField = new ContextMenuTextField();
    add(owner.companyField, "1,1");
    owner.companyField.requestFocus();

    AntialiasedLabel nameLabel =
        new AntialiasedLabel(owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='lastname']") + " ");

    add(nameLabel, "0,2");

    owner.nameField = new ContextMenuTextField();
    add(owner.nameField, "1,2");

    AntialiasedLabel emailLabel =
      new AntialiasedLabel(owner.messages.createMessageNew("registration/card[@id='card2']/label[@id='email']") + " ");

    add(emailLabel, "0,3");
    owner.emailField = new ContextMenuTextField();
    owner.emailField.addKeyListener(new KeyReleaseAdapter(this));
    add(owner.emailField, "1,3");

    owner.agreeCheckBox = new LabeledButton();

    owner.messages.updateJCheckBoxNew(owner.agreeCheckBox, "registration/card[@id='card2']/jcheckbox[@id='nl']");
    // Wrapping the resolved label in an HTML div lets long text wrap across both columns instead
    // of widening the layout.
    owner.agreeCheckBox.setText("<html><div style=\"width:100%;\">" + owner.agreeCheckBox.getText() + "</div></html>");
    
    // The box starts ticked, and its clicks go to EnableStateActionListener.
    owner.agreeCheckBox.setSelected(true);
    owner.agreeCheckBox.addActionListener(new EnableStateActionListener(this));
    add(owner.agreeCheckBox, "0,4,1,4");

    ShortcutButton2 backButton =
        new ShortcutButton2(owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='back']/text"));
    backButton.addActionListener(new RefreshListener(this));

    owner.actionButton =
        new ShortcutButton2(owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='request_key']/text"));
    owner.actionButton.addActionListener(new TextSubmitListener(this));
    // The request button starts disabled, and it becomes the default button only if this panel
    // already sits in a root pane when it is built.
    owner.actionButton.setEnabled(false);

    if (getRootPane() != null) {
      getRootPane().setDefaultButton(owner.actionButton);
    }

    ShortcutButton2 closeButton =
        new ShortcutButton2(owner.messages.createMessageNew("registration/card[@id='card2']/button[@id='close']/text"));
    closeButton.addActionListener(new DelegateActionListenerD(this));

    JPanel buttonPanel = new ButtonBarPanel();
    buttonPanel.add(backButton);
    buttonPanel.add(owner.actionButton);
    buttonPanel.add(closeButton);
    // The bar goes into owner.progressCard with constraint 0,6,1,6, not into this panel.
    owner.progressCard.add(buttonPanel, "0,6,1,6");
  }
}
