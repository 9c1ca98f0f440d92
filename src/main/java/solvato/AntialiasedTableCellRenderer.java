package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer painted with the skin's rendering hints.
 */
public class AntialiasedTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).addRenderingHints(SkinManager.getInstance().renderingHints);
        super.paintComponent(g);
    }
}
