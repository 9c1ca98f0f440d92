/*
 * Two-state skinnable button for a deck's pitch slider mode. A click flips the state between 0 and
 * 1 when NativePlayer reports feature 10 available, and otherwise only resets the field to 0.
 * refresh loads the stored mode for the deck's row from SystemPreferences when feature 17 is
 * available, or 0 if not. applyState pushes the mode to the button look and the tempo slider, then
 * persists it through release. Text antialiasing hints are added on every paint.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;
import com.solvato.preferences.SystemPreferences;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

// ##########################################################################################################################
// Class PitchSwitchButton: toggles the pitch slider mode of a deck.
@SuppressWarnings("serial")
public final class PitchSwitchButton extends SkinnableButton implements ActionListener
{
    /**
     * Set to 0 or 1 by clicks; refresh can pass any stored value through applyState.
     */
    private int                state = 0;
    private RenderingHints     textHints;

	// ------------------------------------------------------------------------------------------------------------------
	public PitchSwitchButton(SoundPlayerPanel owner)
	{
		super(owner.getPlayer());
		this.owner = owner;
		setSkinPath("dualsoundplayer/soundplayer/togglebutton[@id='pitch_switch']");
		addActionListener(this);
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
		setHorizontalTextPosition(CENTER);
		textHints = new RenderingHints(null);
		textHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

	// ------------------------------------------------------------------------------------------------------------------
   	public final void actionPerformed(ActionEvent evt)
    { 
   		if(NativePlayer.isFeatureAvailable(10))
		{
    	  // Toggles: 0 becomes 1 and 1 becomes 0.
    	  state = (++state) % 2;
    	  applyState(state);
		}
		else
		{
		  // Only the field changes here; the look, the slider and the stored preference stay as
		  // they were.
		  state = 0;
		}
    }

  	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public final void itemStateChanged(ItemEvent evt)
	{
	}
  	
  	// ------------------------------------------------------------------------------------------------------------------
	@Override
   	public final void refresh()
    {
   		// The mode is stored per deck row, so each deck keeps its own setting.
   		if(NativePlayer.isFeatureAvailable(17))
   			applyState(SystemPreferences.getInstance().sp_getPitchSliderMode(owner.getRowIndex()));
   		else
   			applyState(0);
  	}

   	// ------------------------------------------------------------------------------------------------------------------
	@Override
	public final void release()
    { 
		// Writes the current state under this deck's row index.
		SystemPreferences.getInstance().sp_setPitchSliderMode(owner.getRowIndex(), state);
    }

	// ------------------------------------------------------------------------------------------------------------------
	// applyState: updates the button look and the tempo slider, then stores the mode.
   	private void applyState(int value)
    {
   		state = value;
   		// Values other than 0 or 1 leave the button look unchanged but are still passed to
   		// nudgePitch and stored.
   		if(state == 0)
   		{
   			setSelected(false);
   			setState(2);
   		}
   		else if(state == 1)
   		{
   			setSelected(true);
   			setState(1); 
   		}
   		
   		// Every state change reaches the tempo slider and is then persisted through release.
   		owner.getTempoSlider().nudgePitch(state);
   		release();	
    }
    
    public final int getMode()
	{
		return state;
	}
	
    // ------------------------------------------------------------------------------------------------------------------
    @Override
    protected final void paintComponent(Graphics g)
    {
    	Graphics2D g2;
    	(g2 = (Graphics2D)g).addRenderingHints(textHints);
    	super.paintComponent(g2);
    }
}
