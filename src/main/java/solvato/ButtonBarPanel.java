package solvato;

import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The row of buttons at the bottom of a dialog, right-aligned.
 */
public class ButtonBarPanel extends JPanel {

    public ButtonBarPanel() {
        super(new FlowLayout(FlowLayout.RIGHT));
    }
}
