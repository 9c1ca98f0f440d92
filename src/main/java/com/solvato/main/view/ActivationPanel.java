/*
 * Lays out the activation form on a white panel: an HTML message across the top, a labelled
 * purchase id field, a labelled read-only licence field, and a browse button beside the licence
 * field. Both fields are stored on the owning dialog, so it can read them once buildUi has run.
 */
package com.solvato.main.view;

import info.clearthought.layout.TableLayout;

import java.awt.Color;

import javax.swing.JTextPane;

import solvato.BasePanel;
import solvato.ContextMenuTextField;
import solvato.ShortcutButton2;

final class ActivationPanel extends BasePanel {

    final ActivationDialog owner;
    
    ActivationPanel(ActivationDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    protected void buildUi() {
	setBackground(Color.white);
	double rows = 20.0;
	// Columns are label, 200-pixel field, 5-pixel gap, button and remainder. Rows are 180-pixel
	// message, 20-pixel field row, 5-pixel gap, 20-pixel field row and remainder. Cell strings
	// below are column,row, so "1,3" is the licence field cell.
	double[][] td = {
	    { TableLayout.PREFERRED, 200.0,  5.0, TableLayout.PREFERRED, TableLayout.FILL },
	    { 180.0,                 rows,   5.0, rows,                  TableLayout.FILL },
	};
		
	setLayout(new TableLayout(td));

	String msg = owner.swingFactory.
		createMessageNew("activation/messages/message[@id='activation_message']");

	String tax1 = "<div style=\"font-family:sans-serif;font-size:11pt;\">" + msg + "</div>";
	JTextPane info = new JTextPane();
	info.setEditable(false);
	info.setContentType("text/html");
	info.setText(tax1);
	// Spans columns 0 to 4 of row 0, so the message fills the whole width of the top row.
	add(info, "0,0,4,0");
	// purchase id
	add(owner.swingFactory.createLabel("activation/jdialog[@id='activation']/jlabel[@id='purchase_id']"), "0,1");
	owner.purchaseIdField = new ContextMenuTextField(); 
	add(owner.purchaseIdField, "1,1");
	// licence
	add(owner.swingFactory.createLabel("activation/jdialog[@id='activation']/jlabel[@id='licence']"), "0,3");
	owner.licenceField = new ContextMenuTextField();
	// Not editable, so its text can only be set from code.
	owner.licenceField.setEditable(false);
	add(owner.licenceField, "1,3");
	owner.purchaseIdField.addKeyListener(new FieldsFilledKeyListener(this));
	// browse button
	ShortcutButton2 button = owner.swingFactory.createButton("activation/jdialog[@id='activation']/jbutton[@id='browse']");
	button.addActionListener(new LoadActionListener(this));
	add(button, "3,3");
	
    }
}
