/*
 * Glass-pane component that draws each showing Identifiable's shortcut text as a small boxed label
 * centered over that component. paintComponent starts a recursive walk of the wrapped panel's
 * component tree, descending into nested JPanels. Each label is placed by adding the offsets of
 * the component's JPanel ancestors to the component's own location. When the refresh preference is
 * set, setVisible(true) also paints the labels at once, before the normal paint cycle runs.
 */
package com.solvato.main.view;

import com.bley.javax.swing.Component_HC;
import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import solvato.Identifiable;

public final class ShortcutOverlay extends JComponent {

	/**
	 * Root of the component tree whose shortcut labels are drawn.
	 */
	private JPanel panel;
	private Color toolTipForeground;
	private Color toolTipBackground;
	private Color accentColor;

	public ShortcutOverlay(JPanel panel) {
		this.panel = panel;
		// The tooltip colors and accent color are read once here, so later changes to them are not
		// picked up.
		toolTipForeground = (Color)UIManager.get("ToolTip.foreground");
		toolTipBackground = (Color)UIManager.get("ToolTip.background");
		accentColor = SkinManager.accentColor;
	}

	private void paintShortcuts(Component[] components, Graphics g) {
		// Loop all components
		Graphics2D g2 = (Graphics2D)g;
		Font f = g.getFont();
		// A bold 10-point font derived from the current one is set on g, so the measured string
		// bounds match the drawn text.
		Font boldAndSmaller = f.deriveFont(Font.BOLD, 10);
		g.setFont(boldAndSmaller);
		for (Component c : components) {
			// Recursive call to catch sub JPanels
			if (c instanceof JPanel) {
				// JPanels never get a label themselves; only their descendants can.
				paintShortcuts(((JPanel)c).getComponents(), g);
			} else if (c instanceof Identifiable && c.isShowing()) {
				String name = ((Identifiable)c).getShortcutText();
				if (name != null) {
					Point relativeLoc = null;
					Point loc = c.getLocation();
					Point realLoc = new Point(loc.x, loc.y);
					relativeLoc = null;
					// Adds the offsets of every JPanel ancestor up to the root. For example, a
					// button at (5,5) in a JPanel at (100,40) gives (105,45).
					for (Component parent = c; (parent = parent.getParent()) != null;) {
						if (parent instanceof JPanel) {
							realLoc.x += parent.getX();
							realLoc.y += parent.getY();
						}
					}
					Rectangle2D r = boldAndSmaller.getStringBounds(
							name, g2.getFontRenderContext());
					// The offset that centers the text box inside the component, shifted into
					// panel coordinates just below.
					relativeLoc = Component_HC.getRelativeCenterPoint(
							c.getWidth(), c.getHeight(), (int)r.getWidth(), (int)r.getHeight());
					relativeLoc.x += realLoc.x;
					relativeLoc.y += realLoc.y;
					g.setColor(toolTipBackground);
					// The box extends 1 pixel left of the text and is 2 pixels wider and taller
					// than the text bounds. The outline drawn next uses the same rectangle.
					g.fillRect(relativeLoc.x - 1, relativeLoc.y + 1, (int)r.getWidth() + 2,
							(int)r.getHeight() + 2);
					g.setColor(accentColor);
					g.drawRect(relativeLoc.x - 1, relativeLoc.y + 1, (int)r.getWidth() + 2,
							(int)r.getHeight() + 2);
					g.setColor(toolTipForeground);
					// drawString places the text's baseline at y, so g is shifted down by the text
					// height to put the text inside the box and then shifted back.
					g.translate(0, (int)r.getHeight());
					g.drawString(name, relativeLoc.x, relativeLoc.y);
					g.translate(0, (int)-r.getHeight());
				}
			}
		}
	}

	@Override
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintShortcuts(g);
	}

	private void paintShortcuts(Graphics g) {
		paintShortcuts(this.panel.getComponents(), g);
	}

	@Override
	public final void setVisible(boolean visible) {
		// Paints the labels through getGraphics right away when the preference is set, ahead of
		// the normal repaint.
		if (visible && SystemPreferences.isRefreshShortcuts()) {
			repaintShortcuts();
		}
		super.setVisible(visible);
	}

	public final void repaintShortcuts() {
		paintShortcuts(getGraphics());
	}
}
