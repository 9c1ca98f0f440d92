/*
 * Shows the result card of the owning DemoDialog, passing the text from its e-mail field, whenever
 * the attached control fires.
 */
package com.solvato.main.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextSubmitListener implements ActionListener
{
    private RegistrationCard2Panel source;

    TextSubmitListener(RegistrationCard2Panel d)
    {
        source = d;
    }

    public final void actionPerformed(ActionEvent evt)
    {
        DemoDialog.showResultCard(source.owner, source.owner.emailField.getText());
    }
}
