package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lets the user browse for the iTunes library file of the interface settings.
 */
final class MenuActionListener implements ActionListener {

    private PreferencesPanel owner;

    MenuActionListener(PreferencesPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        PreferencesPanel.applyLibraryFile(this.owner);
    }
}
