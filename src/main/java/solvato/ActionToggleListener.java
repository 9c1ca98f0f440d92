/*
 * Action listener that responds to any event by calling SetupDialog.discardSettings on its owner
 * dialog with the flag set to true.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionToggleListener
  implements ActionListener
{
  private SetupDialog owner;
  
  ActionToggleListener(SetupDialog owner)
  {
    this.owner = owner;
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    SetupDialog.discardSettings(owner, true);
  }
}
