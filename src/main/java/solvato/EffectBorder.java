package solvato;

import javax.swing.border.TitledBorder;

/**
 * The titled border around an effect panel.
 */
final class EffectBorder extends TitledBorder {

	EffectBorder(String title) {
		super(title);
	}
}
