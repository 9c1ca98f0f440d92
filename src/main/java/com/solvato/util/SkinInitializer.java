package com.solvato.util;

import com.solvato.preferences.SystemPreferences;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Mouse handler of skinned components: in the skinning debug mode a component can be dragged with the
 * right mouse button and its new location is logged for the skin's XML.
 */
public final class SkinInitializer extends MouseAdapter {

    private static Logger logger = Logger.getLogger(SkinInitializer.class.getName());
    private JComponent component;
    private Point dragStart;

    public SkinInitializer(JComponent component) {
        this.component = component;
    }

    /** Adds this handler to its component. */
    public final void install() {
        component.addMouseListener(this);
        component.addMouseMotionListener(this);
    }

    private boolean isActive(MouseEvent e) {
        return SwingUtilities.isRightMouseButton(e) && SystemPreferences.getInstance().isSkinningDebugMode();
    }

    @Override
    public final void mousePressed(MouseEvent e) {
        if (isActive(e)) {
            dragStart = e.getPoint();
        }
    }

    @Override
    public final void mouseDragged(MouseEvent e) {
        if (dragStart != null && isActive(e)) {
            component.setLocation(component.getX() + e.getX() - dragStart.x, component.getY() + e.getY() - dragStart.y);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e) {
        if (dragStart != null) {
            dragStart = null;
            logger.info(component.getClass().getName() + ": x=\"" + component.getX() + "\" y=\"" + component.getY()
                    + "\" width=\"" + component.getWidth() + "\" height=\"" + component.getHeight() + "\"");
        }
    }
}
