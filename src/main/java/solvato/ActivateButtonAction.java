/*
 * Runs a bound action by clicking the auto-mix button of the shared mixer panel's fading panel;
 * the mixer and the result are ignored.
 */
package solvato;

final class ActivateButtonAction extends OverridableAction {

    ActivateButtonAction(Mixer mixer) {
    }

    @Override
    public final void actionPerformed(ActionContext actionContext, int result) {
        MixerPanel mixerPanel = MixerPanel.getInstance();
        mixerPanel.getMidPanel().getFadingPanel().getAutoMixButton().doClick();
    }
}
