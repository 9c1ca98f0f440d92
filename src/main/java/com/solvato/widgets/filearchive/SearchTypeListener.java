/*
 * Switches the search panel between filter, highlight and plain modes when a new search type is
 * selected, then saves the choice in the preferences.
 */
package com.solvato.widgets.filearchive;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SearchTypeListener implements ItemListener
{
  private SearchPanel searchPanel;

  SearchTypeListener(SearchPanel searchPanel)
  {
    this.searchPanel = searchPanel;
  }

  public final void itemStateChanged(ItemEvent e)
  {
    // 1 is ItemEvent.SELECTED, so the deselection event from the previous option is skipped and
    // each switch is handled once.
    if (e.getStateChange() == 1)
    {
      searchPanel.searchType = ((SearchTypeOption) e.getItem()).getIndex();
      // Type 1 filters and type 2 highlights. Both clear the field and then re-apply their mode
      // with the empty text.
      if (searchPanel.searchType == 1)
      {
        searchPanel.searchField.setText("");
        searchPanel.setFilterActive(true);
        searchPanel.setHighlightEnabled(false);
        searchPanel.applyFilter();
      }
      else if (searchPanel.searchType == 2)
      {
        searchPanel.searchField.setText("");
        searchPanel.setFilterActive(false);
        searchPanel.setHighlightEnabled(true);
        searchPanel.applyHighlight();
      }
      else
      {
        // Any other index turns both modes off and keeps the typed text.
        searchPanel.setFilterActive(false);
        searchPanel.setHighlightEnabled(false);
      }

      // Saved for every selected type, including indices other than 1 and 2.
      SystemPreferences.getInstance().setFileArchiveSearchType(searchPanel.searchType);
    }
  }
}
