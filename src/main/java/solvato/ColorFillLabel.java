/*
 * Label that paints no text and fills its whole area with the foreground colour when enabled, or
 * the background colour when disabled.
 */
package solvato;

import java.awt.Graphics;

import javax.swing.JLabel;

final class ColorFillLabel extends JLabel {
	//--------------------
	ColorFillLabel(MiddleConsolePanel2 owner) {
		super();
	}
	
	/**
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	protected final void paintComponent(Graphics g) {
		if(isEnabled()) {
			g.setColor(getForeground());
		} else {
			g.setColor(getBackground());			
		}
		g.fillRect(0,0,getWidth(),getHeight());
	}

}
