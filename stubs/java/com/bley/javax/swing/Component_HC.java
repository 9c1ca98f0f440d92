// Stands in for com.bley.javax.swing.Component_HC of the maker's helper library (not served): centring.
package com.bley.javax.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

public final class Component_HC {

    private Component_HC() {
    }

    public static void centerOnScreen(Component component) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        Dimension size = component.getSize();
        Point p = getRelativeCenterPoint(screen.width, screen.height, size.width, size.height);
        component.setLocation(screen.x + p.x, screen.y + p.y);
    }

    public static Point getRelativeCenterPoint(int outerWidth, int outerHeight, int innerWidth, int innerHeight) {
        return new Point((outerWidth - innerWidth) / 2, (outerHeight - innerHeight) / 2);
    }
}
