package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

/**
 * A label in the middle console panel that is filled with a single color.
 */
final class ColoredLabel extends JLabel {
	
	/**
	 * Creates a new label.
	 */
	ColoredLabel(MiddleConsolePanel2 middleConsolePanel) {
		super();
	}

    /**
     * Text and icon are never painted; the whole area is filled with the foreground colour when
     * enabled and the background colour when disabled.
     */
    @Override
    protected final void paintComponent(final Graphics g) {
        
        if (isEnabled()) {
            g.setColor(getForeground());
        } else {
            g.setColor(getBackground());
        }
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
