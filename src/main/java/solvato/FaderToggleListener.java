package solvato;

final class FaderToggleListener extends OverridableAction
{

    private Deck mixer;

    
    
    FaderToggleListener(Deck mixer) {
        this.mixer = mixer;

    }
    
    public final void actionPerformed(ActionContext actionContext_, int id) 
    {
    	int direction = actionContext_.getValue();
    
        if(id == 1)
        {
        	if (Deck.cueMode == 0)
        	{
            	SkinnableButton button = MixerPanel.getInstance().getLeftPanel().getCueButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        	else if (Deck.cueMode == 1)
        	{
        		SkinnableButton button = MixerPanel.getInstance().getLeftPanel().getKillButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        }
        else
        {
        	if (Deck.cueMode == 0)
        	{
            	SkinnableButton button = MixerPanel.getInstance().getRightPanel().getCueButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        	else if (Deck.cueMode == 1)
        	{
        		SkinnableButton button = MixerPanel.getInstance().getRightPanel().getKillButton();
                if(direction > mixer.threshold) button.setSelected(!button.isSelected());
        	}
        }
    }
}
