/*
 * A MIDI action that clicks the mixer's second deck panel only when the incoming value is strictly
 * above the mixer threshold.
 */
package solvato;

final class ThresholdAction extends OverridableAction {

	private Mixer mainWindow;

	ThresholdAction(Mixer mw) {
		super();
		mainWindow = mw;
	}

	@Override
	public final void actionPerformed(ActionContext stroke, int n) {
		if (stroke.getValue() > mainWindow.threshold) {
			MixerPanel.getInstance().getMidPanel().getSecondDeckPanel().doClick();
		}
	}
}
