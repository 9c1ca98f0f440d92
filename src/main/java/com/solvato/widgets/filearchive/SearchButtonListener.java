package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This listener is triggered when the user hits the search button
 *
 */
final class SearchButtonListener implements ActionListener
{
    private SearchPanel panel;

    SearchButtonListener(SearchPanel sPanel)
    {
        panel = sPanel;
    }

    public final void actionPerformed(ActionEvent actionEvent)
    {
        // only search if the search field isn't empty
        if (!panel.searchField.getText().equals(""))
        {
            panel.showQuickSearchDialog();
        }
    }
}
