/*
 * Commits the cell editor's value by calling stopCellEditing on any action event, for example
 * Enter in a text field.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopEditingListener implements ActionListener
{
  private TextCellEditor editor;

  StopEditingListener(TextCellEditor editor)
  {
    this.editor = editor;
  }

  public final void actionPerformed(ActionEvent e)
  {
    editor.stopCellEditing();
  }
}
