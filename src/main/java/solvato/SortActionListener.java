/*
 * Chooses one of four mixer sliders from param and Mixer.layoutMode, then queues a
 * DeferredCallRunnable with that slider and the context value.
 */
package solvato;

import javax.swing.SwingUtilities;

final class SortActionListener extends OverridableAction
{
  
  SortActionListener(Mixer mixer) {
  }
  
  @Override
  public final void actionPerformed(ActionContext actionContext, int param) {
    int slot = actionContext.getValue();

    final BaseSlider slider;
    
    // param 1 chooses the left panel, anything else the right. Layout mode 0 targets the pitch
    // slider, any other mode the volume slider.
    if (param == 1) {
       if (Mixer.layoutMode == 0) {
         slider = MixerPanel.getInstance().getLeftPanel().getPitchSlider();
       } else {
         slider = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
       }
    } else {
        if (Mixer.layoutMode == 0) {
           slider = MixerPanel.getInstance().getRightPanel().getPitchSlider();
        } else {
           slider = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
        }
    }
    // invokeLater returns at once; the slider change itself runs later on the event thread.
    SwingUtilities.invokeLater(new DeferredCallRunnable(this, slider, slot));
  }
}
