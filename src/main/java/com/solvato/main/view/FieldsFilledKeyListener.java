package com.solvato.main.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FieldsFilledKeyListener extends KeyAdapter {

    private ActivationPanel owner;

    FieldsFilledKeyListener(ActivationPanel aPanel) {

        super();
        owner = aPanel;
    }

    @Override
    public final void keyReleased(KeyEvent e) {

        String name = owner.owner.nameField.getText().trim();
        String key = owner.owner.keyField.getText();

        if (name.equals("") || key.equals("")) {
            owner.owner.submitButton.setEnabled(false);
        } else {
            owner.owner.submitButton.setEnabled(true);
        }
    }
}
