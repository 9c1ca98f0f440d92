package com.solvato.widgets.filearchive;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * TextInputVerifier that enables the panel's OK button only for valid input
 *
 */
public final class TextInputVerifier extends InputVerifier
{
    /** the embedding panel */
    private FileArchiveSearchPanel panel;
    
    public TextInputVerifier(FileArchiveSearchPanel panel)
    {
        this.panel = panel;
    }

    public boolean shouldYieldFocus(JComponent input)
    {
        boolean isValid = super.shouldYieldFocus(input);
        return isValid;
    }

    /*
     * Verify input with following format: up to 3 digits followed by the text "0,1" (regex)
     */
    public final boolean verify(JComponent input)
    {
        boolean result = false;
        JTextField tf = (JTextField)input;
        String text = tf.getText();

        // The whole text must match: up to three digits followed by the literal "0,1". So "0,1"
        // and "1230,1" pass, while "5" and "12340,1" fail.
        result = text.matches("([0-9]{0,3})(0,1)");

        // Each verify call also sets the OK button, so the button reflects the most recent check.
        if (result)
            panel.getOkButton().setEnabled(true);
        else
            panel.getOkButton().setEnabled(false);

        return result;
    }
}
