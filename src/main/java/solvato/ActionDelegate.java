/*
 * Action listener that forwards every event it receives to cancel on the progress dialog given at
 * construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegate
  implements ActionListener
{
  private ProgressDialog target;
  
  ActionDelegate(ProgressDialog target)
  {
    this.target = target;
  }
  
 
  public final void actionPerformed(ActionEvent e)
  {
    target.cancel();
  }
}
