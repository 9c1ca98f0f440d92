package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileChooserListener implements ActionListener {
	private PreferencesPanel owner;

	FileChooserListener(PreferencesPanel panel) {
		this.owner = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		PathTextField field = this.owner.iTunesLocationField;
		JavaController.createDialog();
		field.setText(JavaController.getSelectedFile().getAbsolutePath());
	}
}
