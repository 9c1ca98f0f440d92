/*
 * Picks the target slider: the left mixer panel for player 1 and the right panel for any other id.
 * Within that panel it takes the volume slider when Mixer.sliderMode is 0 and the pitch slider
 * otherwise. The event's value then goes to that slider through a SliderValueRunnable.
 */
package solvato;

import javax.swing.SwingUtilities;

/** Passes the event's value to a slider of the left or right mixer panel.
 * 
*/
final class SoundSourceNavigationAction extends OverridableAction {
	
	SoundSourceNavigationAction(Mixer pOwner) {
		super();
	}
	
	@Override
	public final void actionPerformed(ActionContext pEvent, int pPlayerID) {
		int relativeSourcePos=pEvent.getValue();
		
		BaseSlider targetSlider;
		if (pPlayerID==1) {
			if (Mixer.sliderMode==0) {
				targetSlider=MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
			} else {
				targetSlider=MixerPanel.getInstance().getLeftPanel().getPitchSlider();
			}
		} else {
			if (Mixer.sliderMode==0) {
				targetSlider=MixerPanel.getInstance().getRightPanel().getVolumeSlider();
			} else {
				targetSlider=MixerPanel.getInstance().getRightPanel().getPitchSlider();
			}
		}
		Runnable sliderRunnable=new SliderValueRunnable(this, targetSlider, relativeSourcePos);
		// invokeLater queues the slider change on the Swing event dispatch thread, whatever thread
		// called actionPerformed.
		SwingUtilities.invokeLater(sliderRunnable);
	}
	
}
