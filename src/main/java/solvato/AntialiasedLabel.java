package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label drawn with the program's rendering hints when antialiasing is on ("um.antialiased").
 */
public class AntialiasedLabel extends JLabel {

    public AntialiasedLabel() {
        super();
    }

    public AntialiasedLabel(String text) {
        super(text);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        if (UIManager.getBoolean("um.antialiased")) {
            g2.addRenderingHints(RenderingDefaults.renderingHints);
        }
        super.paintComponent(g2);
    }
}
