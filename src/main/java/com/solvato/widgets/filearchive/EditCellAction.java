/*
 * Menu action that starts cell editing in its owning table on a new background thread.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import solvato.LabelledAction;

final class EditCellAction extends LabelledAction
{
  final FileArchiveTable owner;
  
  EditCellAction(FileArchiveTable owner, String string, int i)
  {
    // The third constructor argument is not passed on. The label and the constant 1 go to
    // LabelledAction.
    super(string, 1);
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // The runnable gets this action so it can reach the owner table.
    Thread t;
    (t = new Thread(new EditCellRunnable(this))).start();
  }
}
