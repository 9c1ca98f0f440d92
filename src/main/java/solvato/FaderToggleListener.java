/*
 * Toggles a cue-related button on one side of the mixer in response to an incoming control value.
 * Id 1 selects the left panel and any other id the right one. Mixer.cueMode 0 picks the monitor
 * button, 1 the mute button, and any other mode does nothing.
 */
package solvato;

final class FaderToggleListener extends OverridableAction
{

    private Mixer mixer;

    
    
    FaderToggleListener(Mixer mixer) {
        this.mixer = mixer;

    }
    
    /**
     * The button flips only when the value is strictly above mixer.threshold, so a value equal to
     * the threshold changes nothing, and each value above it flips the button again.
     */
    public final void actionPerformed(ActionContext actionContext_, int id) 
    {
    	int direction = actionContext_.getValue();
    
        if(id == 1)
        {
        	if (Mixer.cueMode == 0)
        	{
            	SkinnableButton button = MixerPanel.getInstance().getLeftPanel().getMonitorButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        	else if (Mixer.cueMode == 1)
        	{
        		SkinnableButton button = MixerPanel.getInstance().getLeftPanel().getMuteButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        }
        else
        {
        	if (Mixer.cueMode == 0)
        	{
            	SkinnableButton button = MixerPanel.getInstance().getRightPanel().getMonitorButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        	else if (Mixer.cueMode == 1)
        	{
        		SkinnableButton button = MixerPanel.getInstance().getRightPanel().getMuteButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        }
    }
}
