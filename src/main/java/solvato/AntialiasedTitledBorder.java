/*
 * Paints a standard Swing titled border, first adding the skin's shared rendering hints when the
 * antialiasing preference is on, so the title and border line are drawn smoothed.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;
import com.solvato.main.view.skinning.SkinManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public final class AntialiasedTitledBorder extends TitledBorder {

	public AntialiasedTitledBorder(
			Border b,
			String s,
			int i,
			int i1,
			Font f,
			Color c) {

		super(b, s, i, i1, f, c);
	}

	@Override
	public final void paintBorder(
			Component c,
			Graphics g,
			int x,
			int y,
			int width,
			int height) {

		Graphics2D g2 = (Graphics2D) g;

		if (SystemPreferences.getInstance().isAntialiased()) {
			// The hints go onto the same Graphics object that the superclass then paints with.
			g2.addRenderingHints(SkinManager.getInstance().renderingHints);
		}

		super.paintBorder(c, g2, x, y, width, height);
	}
}
