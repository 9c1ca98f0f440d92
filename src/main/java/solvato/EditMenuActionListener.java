/*
 * Maps edit-menu action commands onto clipboard and selection operations of one text field; undo
 * and any unrecognised command do nothing.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditMenuActionListener implements ActionListener {
	private ContextMenuTextField textfield;

	EditMenuActionListener(final ContextMenuTextField textfield) {
		this.textfield = textfield;
	}

	public final void actionPerformed(final ActionEvent e) {
		final String command;
		if ((command = e.getActionCommand()).equals("undo")) {
			// undo is not supported
		} else
			if (command.equals("copy")) {
				textfield.copy();
			} else
				if (command.equals("cut")) {
					textfield.cut();
				} else
					if (command.equals("delete")) {
						// Replacing the selection with an empty string removes the selected text
						// without touching the clipboard.
						textfield.replaceSelection("");
					} else
						if (command.equals("insert")) {
							textfield.paste();
						} else
							if (command.equals("select_all")) {
								textfield.selectAll();
							}
	}
}
