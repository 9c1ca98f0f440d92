package solvato;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * A toggle button that is also selected while the right mouse button holds it.
 */
class SelectableButton extends JToggleButton {

    SelectableButton(Icon icon) {
        super(icon);
        addMouseListener(new RightClickSelectListener(this));
    }
}
