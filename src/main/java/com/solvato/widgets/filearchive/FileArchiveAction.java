package com.solvato.widgets.filearchive;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that starts the search of the panel
 *
 */
final class FileArchiveAction extends AbstractAction
{
    /**
     * Holds the panel whose search is started each time the action fires; the action keeps no
     * other state.
     */
    private FileArchiveSearchPanel target;

    FileArchiveAction(FileArchiveSearchPanel thePanel)
    {
        target = thePanel;
    }

    /**
     * Perform action
     */
    public final void actionPerformed(ActionEvent actionEvent)
    {
        target.startSearch();
    }
}
