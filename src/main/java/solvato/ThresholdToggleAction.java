/*
 * MIDI action that flips the PanelFactory toggle button whenever the incoming value is above the
 * mixer threshold.
 */
package solvato;

// ##########################################################################################################################
// Class ThresholdToggleAction: toggles the panel button when the incoming value exceeds the mixer threshold.
@SuppressWarnings("serial")
final class ThresholdToggleAction extends OverridableAction
{
    private Mixer		settings;
    
    // ------------------------------------------------------------------------------------------------------------------
    ThresholdToggleAction(Mixer mixer)
    {
    	super();
    	settings = mixer;
    }
    
	// ------------------------------------------------------------------------------------------------------------------
    @Override
    public final void actionPerformed(ActionContext ctx, int command)
    {
		int value;
		// Strictly greater: with threshold 64, a value of 64 does nothing and 65 flips the button.
		// Two values above the threshold in a row return it to its earlier state.
		if((value = ctx.getValue()) > settings.threshold)
			PanelFactory.getInstance().getToggleButton().setSelected(!PanelFactory.getInstance().getToggleButton().isSelected());
    }
}
