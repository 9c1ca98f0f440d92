/*
 * Tree cell renderer that adds the skin manager's rendering hints to the graphics before the
 * default painting, but only while the system preferences have antialiasing switched on.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.tree.DefaultTreeCellRenderer;

public class AntialiasedTreeCellRenderer extends DefaultTreeCellRenderer {
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        if (SystemPreferences.getInstance().isAntialiased()) {
            g2d.addRenderingHints(SkinManager.getInstance().renderingHints);
        }

        super.paintComponent(g2d);

    }

}
