package solvato;

import javax.swing.JToggleButton;

/**
 * The plain toggle button the shortcut and side list buttons are built on.
 */
public class BaseButton extends JToggleButton {

    public BaseButton() {
        setFocusable(false);
    }

    public BaseButton(String text) {
        super(text);
    }
}
