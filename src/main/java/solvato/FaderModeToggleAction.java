/*
 * A bevel button that switches the mixer panel between its fading card and its EQ fader card.
 */
package solvato;

import com.solvato.main.view.TooltipMouseHandler;

public final class FaderModeToggleAction extends BevelButton {

	private MixerCrossfaderPanel mixerPanel;

    public FaderModeToggleAction(MixerCrossfaderPanel mixerPanel) {
		this.mixerPanel=mixerPanel;

        TooltipMouseHandler.getInstance().registerComponent(this);
    }

    @Override
    public final void onStateChanged() {
        // Image index 0 selects the fading card; any other index selects the EQ fader.
        if(super.getImageIndex()==0) {
            mixerPanel.showFadingPanel();
        } else {
           mixerPanel.showEqFader();
        }
    }
}
