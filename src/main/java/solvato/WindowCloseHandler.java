/*
 * When the import dialog's window is closing, stores -1 as the dialog's result, then lets
 * closeWithResult finish the close.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseHandler
  extends WindowAdapter
{
  private ItunesImportDialog owner;
  
  WindowCloseHandler(ItunesImportDialog owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void windowClosing(WindowEvent e)
  {
    owner.result = -1;
    ItunesImportDialog.closeWithResult(owner);
  }
}
