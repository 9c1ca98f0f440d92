/*
 * Runs the import dialog's runImport on any action event, without looking at the event.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener
{
  private ImportDialog panel;

  RefreshListener(ImportDialog panel)
  {
    this.panel = panel;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.runImport();
  }
}
