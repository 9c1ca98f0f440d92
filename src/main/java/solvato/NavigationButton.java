package solvato;

import javax.swing.JToggleButton;

/**
 * A page button of the setup dialog's navigation; its name is the key saved as the last opened page.
 */
public final class NavigationButton extends JToggleButton {

    NavigationButton(String text) {
        super(text);
        setName(text);
    }
}
