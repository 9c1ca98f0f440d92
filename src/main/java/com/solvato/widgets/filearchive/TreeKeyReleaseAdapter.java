/*
 * On each key release, filters the search panel when its search type is 1 or highlights it when
 * the type is 2, and always restarts its delay timer.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TreeKeyReleaseAdapter extends KeyAdapter {
    private SearchPanel panel;

    TreeKeyReleaseAdapter(SearchPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void keyReleased(KeyEvent e) {
        if (panel.searchType == 1) {
            panel.applyFilter();
        } else if (panel.searchType == 2) {
            panel.applyHighlight();
        }
        panel.delayTimer.restart();
    }
}
