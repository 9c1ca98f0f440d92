/*
 * Panel for DemoContinueDialog that fills itself light blue and then draws the given image at its
 * top-left corner.
 */
package com.solvato.main.view;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class BackgroundPanel extends JPanel
{
    private Image image;

    BackgroundPanel(DemoContinueDialog d, Image i)
    {
        image = i;
        
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        // With a null image nothing is painted, not even the fill.
        if (image != null)
        {
            g.setColor(SkinManager.lightBlue);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(image, 0, 0, null);
        }
    }
}
