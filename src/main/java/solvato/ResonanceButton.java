package solvato;

import java.awt.event.ItemEvent;

public final class ResonanceButton extends SkinnableButton
{
  private AbstractChannelStrip channel;
  
  public ResonanceButton(SoundPlayerPanel parent, AbstractChannelStrip channel) {
	super(parent, "mixer,b_resonance_on_off", "");
        this.channel = channel;
	addMouseListener(new RightClickSelectAdapter( this ));
	// Per-row action key. For example, row 0 gives "p0_resonance_on".
	actionKey = "p" + parent.getRowIndex() + "_resonance_on";
	setSkinPath("mixer,togglebutton", "resonance_on_off");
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
      // Passes the new selected state together with the slider's current scaled value. Image state
      // 1 shows selected and 2 shows unselected.
      player.setScratch(event.getStateChange() == ItemEvent.SELECTED, channel.getResonanceSlider().getScaledValue());
      if (isSelected()) {
        setState(1);
      } else {
        setState(2);
      }
  }

  public final void reset() {
     // Switches the effect off with the current slider value, then deselects the button.
     player.setScratch(false, channel.getResonanceSlider().getScaledValue());
     setSelected(false);
  }
}
