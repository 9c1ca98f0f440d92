/*
 * While the search field has focus, clears the placeholder hint and turns off global shortcuts so
 * typed keys reach the field. It turns the shortcuts back on when focus leaves.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import solvato.ActionRegistry;

final class SearchFocusListener implements FocusListener
{
  private SearchPanel searchPanel;

  SearchFocusListener(SearchPanel searchPanel)
  {
    this.searchPanel = searchPanel;
  }

  public final void focusGained(FocusEvent e)
  {
    // Only the exact hint text is cleared, so a real search the user typed survives a focus
    // change.
    if (this.searchPanel.searchField.getText().equals(SearchPanel.searchHint))
    {
      this.searchPanel.searchField.setText("");
    }
    ActionRegistry.getInstance().disableShortcuts();
    // The panel's delay timer is restarted on every focus gain.
    this.searchPanel.delayTimer.restart();
  }

  public final void focusLost(FocusEvent e)
  {
    ActionRegistry.getInstance().enableShortcuts();
  }
}
