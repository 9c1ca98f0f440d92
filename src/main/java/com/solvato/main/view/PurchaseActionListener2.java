/*
 * Asks the user whether to open the purchase website, using the purchase button's label as the
 * dialog title. The site opens in the default browser only if the answer is YES.
 */
package com.solvato.main.view;

import com.bley.nativeX.windows.Native_HC;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import solvato.MessageDialog;

final class PurchaseActionListener2 implements ActionListener {

	private ActivationDialog dialog;

	PurchaseActionListener2(ActivationDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		// The title comes from the purchase button's text in the dialog's message tree, so the
		// question is headed with the same words as the button.
		String title = dialog.messages.getElement(
				"activation/jdialog[@id='activation']/jbutton[@id='purchase']").getText();
		String message = dialog.messages.createMessageNew("activation/messages/message[@id='open_website']");
		// ActivationDialog's static owner is the parent of the confirmation dialog, not the
		// activation dialog itself.
		int result = MessageDialog.showConfirmDialog(ActivationDialog.owner, message, title, JOptionPane.YES_NO_OPTION);
		if (result == JOptionPane.YES_OPTION) {
			try {
				Native_HC.openURLInBrowser(new URL("http://www.vendor.example/index.php?c=cHVyY2hhc2U=&uma=4"));
			} catch (MalformedURLException ex) {
				// A malformed URL is only logged through the dialog's logger; no message is shown
				// to the user.
				dialog.logger.log(Level.WARNING, "", ex);
			}
		}
	}
}
