/*
 * BusyPainter that centres its trajectory in the painted area by shifting the graphics origin
 * before the base class draws.
 */
package solvato;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.jdesktop.swingx.painter.BusyPainter;

// ##########################################################################################################################
// Class BusyIndicatorPainter: paints the busy indicator centered in the component.
//
final class BusyIndicatorPainter extends BusyPainter {
	BusyIndicatorPainter(BusyLockUI lockUi) {
	}

	@Override
	protected final void doPaint(Graphics2D g, Object c, int width, int height) {
		Rectangle bounds = getTrajectory().getBounds();
		// Example: width 100 and a trajectory at x 10 with width 40 give 100 - 40 - 20 = 40;
		// translating by 20 moves the shape to 30..70, centred on 50.
		int offsetX = width - bounds.width - 2 * bounds.x;
		int offsetY = height - bounds.height - 2 * bounds.y;
		g.translate(offsetX / 2, offsetY / 2);
		super.doPaint(g, c, width, height);
	}
}
