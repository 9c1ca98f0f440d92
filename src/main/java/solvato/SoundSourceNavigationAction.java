package solvato;

import javax.swing.SwingUtilities;

/** Passes the event's value to a slider of the left or right mixer panel.
 * 
*/
final class SoundSourceNavigationAction extends OverridableAction {
	
	SoundSourceNavigationAction(ActionController pOwner) {
		super();
	}
	
	@Override
	public final void actionPerformed(ActionContext pEvent, int pPlayerID) {
		int relativeSourcePos=pEvent.getValue();
		
		BaseSlider targetSlider;
		if (pPlayerID==1) {
			if (ActionController.sliderMode==0) {
				targetSlider=MixerPanel.getInstance().getLeftPanel().getPrimarySlider();
			} else {
				targetSlider=MixerPanel.getInstance().getLeftPanel().getSecondarySlider();
			}
		} else {
			if (ActionController.sliderMode==0) {
				targetSlider=MixerPanel.getInstance().getRightPanel().getPrimarySlider();
			} else {
				targetSlider=MixerPanel.getInstance().getRightPanel().getSecondarySlider();
			}
		}
		Runnable sliderRunnable=new SliderValueRunnable(this, targetSlider, relativeSourcePos);
		SwingUtilities.invokeLater(sliderRunnable);
	}
	
}
