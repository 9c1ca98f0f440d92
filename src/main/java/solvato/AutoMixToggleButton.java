/*
 * Skinnable toggle that starts and stops the shared AutoMixController. Every instance uses one
 * static toggle model, so selecting any button selects them all. playlistsMode picks the skin
 * path, and in playlists mode state changes do not touch auto mix at all.
 */
package solvato;

import java.awt.event.ItemEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;

// ##########################################################################################################################
// Class AutoMixToggleButton: starts and stops auto mix.
@SuppressWarnings("serial")
public final class AutoMixToggleButton extends SkinnableButton
{
    private AutoMixController	 		automixHandler;
    private boolean                     playlistsMode;
    /**
     * Static and shared, so the selected state is the same across all instances.
     */
    private static DefaultButtonModel	sharedModel = new JToggleButton.ToggleButtonModel();

	// ------------------------------------------------------------------------------------------------------------------
	public AutoMixToggleButton(boolean playlistsMode)
    {
		super("mixer,b_automix","autoMix");
	    this.playlistsMode = playlistsMode;
		// Clicks within 400 ms of each other are not delivered as separate actions.
		setMultiClickThreshhold(400);
		setModel(sharedModel);
		automixHandler = AutoMixController.getInstance();
		if(playlistsMode)
			setSkinPath("dualsoundplayer/middleconsole[@mode='playlists']/panel2/cards/fadingpanel/togglebutton[@id='automix']");
		else
			setSkinPath("mixer/switchable_panel/fadingpanel/togglebutton[@id='automix']");
   }
   
	// ------------------------------------------------------------------------------------------------------------------
    @Override
    public final void itemStateChanged(ItemEvent evt)
    {
    	if(!playlistsMode)
    	{
			MixerPanel.getInstance().getMidPanel().getCrossfader().getValueDouble();
			// SELECTED starts auto mix; any other change calls stop(true).
			if(evt.getStateChange() == ItemEvent.SELECTED)
				automixHandler.start();
			else
				automixHandler.stop(true);
    	}
    }
}
