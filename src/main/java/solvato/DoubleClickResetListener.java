/*
 * Mouse listener for a DragPanel that records where each press happened and resets the panel's
 * value on a double or higher click.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DoubleClickResetListener extends MouseAdapter {

    private DragPanel panel;

    DoubleClickResetListener(DragPanel panel) {
        super();

        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            panel.resetValue();
        }
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        // The press point is stored on every press, including each press that makes up a double
        // click.
        panel.pressPoint = e.getPoint();
    }

}
