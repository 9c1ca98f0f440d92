/*
 * Paints its image at the top-left corner over a SkinManager.lightBlue fill of the whole panel;
 * with a null image, nothing at all is painted. The owner argument is not kept.
 */
package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import com.solvato.main.view.skinning.SkinManager;

final class ImageBackgroundPanel extends JPanel {
    private Image image = null;

    ImageBackgroundPanel(DemoActivationDialog owner, Image image) {
        this.image = image;
    }

    @Override
    public final void paintComponent(Graphics graphics) {
        if(image!=null) {
            graphics.setColor(SkinManager.lightBlue);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.drawImage(this.image, 0, 0, null);
        }

    }
}
