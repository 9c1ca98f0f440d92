/*
 * Moves a mixer volume slider to the scaled value carried by the action context, choosing the left
 * or right panel from param.
 */
package solvato;

final class SlotActionListener extends OverridableAction
{
  private Mixer owner;
     
  SlotActionListener(Mixer owner) {
     this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionContext actionContext, int param) {
     int slot = actionContext.getValue();		
     BaseSlider channel;
     // Only param 1 selects the left panel; any other value, such as 0 or 2, selects the right.
     if (param == 1) {
        channel = MixerPanel.getInstance().getLeftPanel().getVolumeSlider();
     } else {
        channel = MixerPanel.getInstance().getRightPanel().getVolumeSlider();
     }
     channel.setScaledValue(slot);
  }
  
}
