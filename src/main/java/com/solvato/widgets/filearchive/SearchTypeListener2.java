package com.solvato.widgets.filearchive;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Enables the folder field and the browse button of the ImportDialog
 * according to the include subfolders box
 *
 */
final class SearchTypeListener2 implements ItemListener
{
    private ImportDialog window;

    SearchTypeListener2(ImportDialog win)
    {
        window = win;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Both controls follow the checkbox on every change, whether it is selected or deselected.
        window.folderField.setEnabled(window.includeSubfoldersBox.isSelected());
        window.browseButton.setEnabled(window.includeSubfoldersBox.isSelected());
    }
}
