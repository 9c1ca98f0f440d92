/*
 * Opens a file chooser in the folder above the stored iTunes location and writes the chosen file's
 * absolute path into the panel's iTunes location field.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FileChooserListener implements ActionListener {
	private PreferencesPanel owner;

	FileChooserListener(PreferencesPanel panel) {
		this.owner = panel;
	}

	public final void actionPerformed(ActionEvent event) {
		ContextMenuTextField field = this.owner.iTunesLocationField;
		java.io.File file = FileChooser.create(SystemPreferences.getInstance().fa_getITunesLocation().getParentFile()).chooseDefaultFile();
		// When the chooser returns null, the field keeps its current text.
		if (file != null) field.setText(file.getAbsolutePath());
	}
}
