/*
 * Panel for ActivationDialog that always fills itself white, then draws the given image at its
 * top-left corner when there is one.
 */
package com.solvato.main.view;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

final class ImagePanel extends JPanel
{
    private Image image;

    ImagePanel(ActivationDialog d, Image i)
    {
        image = i;
    }

    @Override
    public final void paintComponent(Graphics g)
    {
        g.setColor(SkinManager.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null)
            g.drawImage(image, 0, 0, null);
    }
}
