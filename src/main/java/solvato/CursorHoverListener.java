/*
 * Mouse-motion listener that shows a hand cursor while the pointer is inside the panel's bounds
 * rectangle, and the default cursor everywhere else.
 */
package solvato;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class CursorHoverListener extends MouseMotionAdapter {
    
    private MiddleConsolePanel2 panel;
    
    CursorHoverListener(MiddleConsolePanel2 panel) {
        this.panel=panel;
    }
    
    public final void mouseMoved(MouseEvent e) {
        if(this.panel.bounds.contains(e.getPoint())) {
            // Predefined cursor type 12 is Cursor.HAND_CURSOR.
            this.panel.setCursor(Cursor.getPredefinedCursor(12));
        } else {
            this.panel.setCursor(Cursor.getDefaultCursor());
        }
    }
}
