package solvato;

final class SamplePlayerToggleAction extends OverridableAction {

    private Mixer output;

    SamplePlayerToggleAction(Mixer o) {
        output = o;
    }

    /**
     * Selects the toggle button while the controller value is above the
     * threshold.
     *
     * @param c The ActionContext for External semantics
     * @param event The external event.
     */
    @Override
    public final void actionPerformed(ActionContext c, int event) {
        int deviceID = c.getValue();
        // The button follows every message: values at or below the threshold deselect it.
        MixerPanel.getInstance().getMidPanel().getFadingPanel().getAutoMixButton().setSelected(deviceID > output.threshold);
    }
}
