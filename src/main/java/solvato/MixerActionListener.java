/*
 * Any action applies the given setup dialog's settings through the static
 * SetupDialog.applySettings, with false as the second argument.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MixerActionListener
	implements ActionListener
{

  private SetupDialog mixer;
  MixerActionListener(SetupDialog mixer)
  {
    this.mixer = mixer;
  }
  
  public final void actionPerformed(ActionEvent ev)
  {
    SetupDialog.applySettings(mixer, false);
  }
}
