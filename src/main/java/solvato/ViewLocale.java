package solvato;

import javax.swing.JPanel;

/**
 * A view that hands the focus on while a key with a modifier is pressed.
 */
public class ViewLocale extends JPanel {

    public ViewLocale() {
        addKeyListener(new FocusKeyAdapter(this));
    }
}
