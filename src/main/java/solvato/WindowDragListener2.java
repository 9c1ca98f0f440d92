/*
 * On a mouse press, stores on the owner the offset from the pointer's screen position to the
 * window's top-left corner, using the title label's coordinates.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class WindowDragListener2 extends MouseAdapter
{
    private SamplePlayerConfigPanel owner;

    WindowDragListener2(SamplePlayerConfigPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        Point p = e.getPoint();
        // Converting to screen coordinates makes the offset independent of where the label sits
        // inside the window.
        SwingUtilities.convertPointToScreen(p, this.owner.titleLabel);
        Point ml = this.owner.window.getLocationOnScreen();

        // Example: a window at x 300 and the pointer at screen x 320 give an offsetX of -20.
        this.owner.offsetX = ml.x - p.x;
        this.owner.offsetY = ml.y - p.y;
    }
}
