/*
 * Closes the search panel's dialog by disposing it when the action fires.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseDialogAction extends AbstractAction {
  private FileArchiveSearchPanel owner;


  CloseDialogAction(FileArchiveSearchPanel owner) {

    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent e) {
    owner.dialog.dispose();
  }

}
