package solvato;

import java.awt.event.ItemEvent;

public final class ResonanceButton extends SkinnableButton
{
  private MixerChannel channel;
  
  public ResonanceButton(SoundPlayerPanel parent, MixerChannel channel) {
	super(parent, "mixer,b_resonance_on_off", "");
        this.channel = channel;
	addMouseListener(new RightClickSelectAdapter( this ));
	skinKey = "p" + parent.getPlayerId() + "_resonance_on";
	setSkinKeys("mixer,togglebutton", "resonance_on_off");
  }

  /**
   * Handle ItemEvent, called when button is pressed.<br/>
   * <br/>
   * Switches the resonance of the channel and shows the matching image.
   * 
   * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
   */
  @Override
  public final void itemStateChanged(ItemEvent event) {
      taskScheduler.setResonance(event.getStateChange() == ItemEvent.SELECTED, channel.getFilter().getId());
      if (isSelected()) {
        setImageIndex(1);
      } else {
        setImageIndex(2);
      }
  }

  public final void reset() {
     taskScheduler.setResonance(false, channel.getFilter().getId());
     setSelected(false);
  }
}
