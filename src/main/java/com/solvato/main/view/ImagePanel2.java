/*
 * Paints a fixed image at the panel's top-left corner over a light-blue fill of the panel's whole
 * area.
 */
package com.solvato.main.view;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import com.solvato.main.view.skinning.SkinManager;

/** This JPanel displays an image. */
final class ImagePanel2 extends JPanel
{
	private Image image;

	ImagePanel2(DemoDialog owner, Image image)
	{
		super();

		this.image = image;
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		// With no image nothing is painted at all, not even the background.
		if (image != null)
		{
			// fill background
			g.setColor(SkinManager.lightBlue);
			// Fills the full current size so any area the image does not cover stays light blue.
			g.fillRect(0, 0, getWidth(), getHeight());

			// draw image
			g.drawImage(image, 0, 0, null);
		}
	}
}
