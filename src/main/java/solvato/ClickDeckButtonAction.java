package solvato;

/**
 * Just sends a click to the "Deck"-Button in
 * MixerPanel's mid panel.
 * 
 *
 */
final class ClickDeckButtonAction extends OverridableAction {

	ClickDeckButtonAction(Mixer owner) {
		// not used
	}

	@Override
	public final void actionPerformed(ActionContext context, int steps) {
		// Context and steps are ignored, so every trigger produces exactly one click.
		MixerPanel.getInstance().getMidPanel().getSecondDeckPanel().doClick();
	}
	
}
