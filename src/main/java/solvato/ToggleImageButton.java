package solvato;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * An image toggle button that the right mouse button selects while it is pressed.
 */
class ToggleImageButton extends JToggleButton {

    /** true while the selection comes from the right mouse button */
    boolean rightButtonMode;

    ToggleImageButton(Icon icon) {
        super(icon);
        addMouseListener(new RightDragSelectListener(this));
    }
}
