/*
 * Forwards every action event to KeyMappingPanel.importMapping with the panel given at
 * construction.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OwnerActionListener
  implements ActionListener
{
  private KeyMappingPanel owner;
  
  OwnerActionListener(KeyMappingPanel paramKeyMappingPanel)
  {
    owner = paramKeyMappingPanel;
  }
  
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    KeyMappingPanel.importMapping(owner);
  }
}
