package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Skinned look of the track tables (file archive, deck playlists, waitlist): the skin's
 * colours and rendering hints.
 */
public final class TrackTableUI extends BasicTableUI {

    @Override
    protected void installDefaults() {
        super.installDefaults();
        table.setBackground(SkinManager.tableBackground);
        table.setForeground(SkinManager.tableForeground);
        table.setSelectionBackground(SkinManager.selectionBackground);
        table.setSelectionForeground(SkinManager.selectionForeground);
        table.setGridColor(SkinManager.tableGridColor);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        ((Graphics2D) g).addRenderingHints(SkinManager.getInstance().renderingHints);
        super.paint(g, c);
    }
}
