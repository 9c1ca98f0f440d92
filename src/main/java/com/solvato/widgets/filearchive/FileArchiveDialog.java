/*
 * Shows a given component in a SwingX dialog over a parent frame, with an empty label in place of
 * the button panel.
 */
package com.solvato.widgets.filearchive;

import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXDialog;

final class FileArchiveDialog extends JXDialog {

	FileArchiveDialog(FileArchiveSearchPanel owner, Frame parent, JComponent container) {
		super(parent, container);
	}

	protected final JComponent createButtonPanel() {
		return new JLabel();
	}

}
