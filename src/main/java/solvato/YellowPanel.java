package solvato;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * A plain yellow panel.
 */
final class YellowPanel extends JPanel {

    YellowPanel() {
        setBackground(Color.yellow);
    }
}
