package solvato;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * A panel of buttons of which one is selected; selecting one notifies the target.
 */
final class SelectionPanel extends JPanel {

    SelectionPanel(SelectionTarget target, AbstractButton[] buttons) {
        setOpaque(false);
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < buttons.length; i++) {
            group.add(buttons[i]);
            add(buttons[i]);
            buttons[i].addItemListener(new SelectionListener2(this, target));
        }
    }
}
