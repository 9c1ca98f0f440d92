/*
 * Key listener that keeps the submit button enabled only while both the purchase id field and the
 * licence field hold text.
 */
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

        // Only the purchase id is trimmed, so a purchase id of "  " counts as empty. The licence
        // field counts as filled as soon as it holds any character.
        String name = owner.owner.purchaseIdField.getText().trim();
        String key = owner.owner.licenceField.getText();

        if (name.equals("") || key.equals("")) {
            owner.owner.submitButton.setEnabled(false);
        } else {
            owner.owner.submitButton.setEnabled(true);
        }
    }
}
