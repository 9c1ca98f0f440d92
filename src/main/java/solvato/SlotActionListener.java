package solvato;

final class SlotActionListener extends OverridableAction
{
  private MidiOutput owner;
     
  SlotActionListener(MidiOutput owner) {
     this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionContext actionContext, int param) {
     int slot = actionContext.getValue();		
     BaseSlider channel;
     if (owner.side == 1) {
        channel = MixerPanel.getInstance().getLeftPanel().getSlider();
     } else {
        channel = MixerPanel.getInstance().getRightPanel().getSlider();
     }
     channel.selectSlot(slot);
  }
  
}
