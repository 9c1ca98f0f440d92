/*
 * A toggle button with 1-pixel vertical and 2-pixel horizontal margins, the skin manager's micro
 * font and no focus outline.
 */
package solvato;

import java.awt.Font;
import java.awt.Insets;

import com.solvato.main.view.skinning.SkinManager;

public final class StyledButton extends ColorStateToggle {


	public StyledButton(String text) {
		super(text);

		this.setMargin(new Insets(1, 2, 1, 2));
		Font f4 = SkinManager.getInstance().microFont;
		this.setFont(f4);
		
		this.setFocusPainted(false);
	}
}
