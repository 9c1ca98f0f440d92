package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Skinned look of the track tables' headers: the skin's header colours on a flat background.
 */
public final class TrackTableHeaderUI extends BasicTableHeaderUI {

    private JTable table;

    public TrackTableHeaderUI(JTable table) {
        this.table = table;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        header.setBackground(SkinManager.tableHeaderBackground);
        header.setForeground(SkinManager.tableHeaderForeground);
        header.setOpaque(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        ((Graphics2D) g).addRenderingHints(SkinManager.getInstance().renderingHints);
        g.setColor(SkinManager.tableHeaderBackground);
        g.fillRect(0, 0, c.getWidth(), c.getHeight());
        super.paint(g, c);
    }
}
