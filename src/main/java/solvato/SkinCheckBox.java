/*
 * Check box that can't take focus, uses a five-pixel icon gap, applies shared rendering hints when
 * the look and feel's "um.antialiased" flag is set, and wraps long tooltips in fixed-width HTML.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SkinCheckBox extends JCheckBox {
	public SkinCheckBox() {
		UIManager.getColor("checkbox.bgc.on");
		UIManager.getColor("checkbox.fgc.on");
		UIManager.getColor("checkbox.fgc");
		UIManager.getColor("checkbox.bgc");
		UIManager.getColor("checkbox.fgc.focus");
		this.init();
	}

	/**
	 * Shared by both constructors and run during construction, so an override runs before the
	 * subclass's own fields are set.
	 */
	protected void init() {
		this.setFocusable(false);
		this.setIconTextGap(5);
	}

	public SkinCheckBox(String text) {
		super(text);
		UIManager.getColor("checkbox.bgc.on");
		UIManager.getColor("checkbox.fgc.on");
		UIManager.getColor("checkbox.fgc");
		UIManager.getColor("checkbox.bgc");
		UIManager.getColor("checkbox.fgc.focus");
		this.init();
	}

	@Override
	protected void paintComponent(Graphics graphics) {
		Graphics2D g2d = (Graphics2D)graphics;
		if (UIManager.getBoolean("um.antialiased")) {
			g2d.addRenderingHints(RenderingDefaults.renderingHints);
		}

		super.paintComponent(g2d);
	}

	@Override
	public void setToolTipText(String text) {
		// Text wider than 300 pixels in the current font goes into a 300-pixel HTML div with a
		// 3-pixel margin so the tooltip wraps; a 450-pixel sentence, for example, spreads over two
		// lines.
		if (SwingUtilities.computeStringWidth(this.getFontMetrics(this.getFont()), text) > 300) {
			super.setToolTipText("<html><div style=\"margin:3px;width:300px;\">" + text + "</div></html>");
		} else {
			super.setToolTipText(text);
		}

	}
}
