/*
 * Opens the tool-switch popup above the owner panel's menu button when the "b_menu" command fires.
 * Other commands are ignored.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PopupCommandListener implements ActionListener
{
  private FileArchivePanel2 popupOwner;

  PopupCommandListener(FileArchivePanel2 popupOwner)
  {
    this.popupOwner = popupOwner;
  }

  public final void actionPerformed(ActionEvent event)
  {
    String action = event.getActionCommand();
    if (action.equals("b_menu"))
    {
      // The y offset is minus the popup's preferred height, so the popup's bottom edge sits at the
      // button's top edge and the menu opens upward. For example, a 120-pixel-tall menu is placed
      // at y = -120.
      solvato.ToolSwitchPopupMenu.getInstance(this.popupOwner.owner).show(
          this.popupOwner.menuButton,
          0,
          -solvato.ToolSwitchPopupMenu.getInstance(this.popupOwner.owner).getComponent().getPreferredSize().height);
    }
  }
}
