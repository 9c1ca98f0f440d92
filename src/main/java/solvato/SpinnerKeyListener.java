package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFormattedTextField;

/**
 * Arrow up/down in the text field of a number spinner step its value.
 */
final class SpinnerKeyListener extends KeyAdapter {

    private NumberSpinner spinner;
    private JFormattedTextField textField;

    SpinnerKeyListener(NumberSpinner spinner, JFormattedTextField textField) {
        this.spinner = spinner;
        this.textField = textField;
    }

    @Override
    public final void keyPressed(KeyEvent e) {
        Object value = null;
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            value = spinner.getNextValue();
        } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            value = spinner.getPreviousValue();
        }
        if (value != null) {
            spinner.setValue(value);
            textField.selectAll();
            e.consume();
        }
    }
}
