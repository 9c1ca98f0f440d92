package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionForwarder2 implements ActionListener {

    private KeyMappingPanel owner;

    ActionForwarder2(KeyMappingPanel owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent e) {
        KeyMappingPanel.exportMapping(owner);
    }
}
