package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoShortcutListener implements ActionListener {

    private KeyMappingPanel owner;

    NoShortcutListener(KeyMappingPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        KeyMappingPanel.clearShortcut(owner);
    }
}
