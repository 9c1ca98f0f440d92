/*
 * Restarts the text cell editor's idle timer on every key release, so the timer's delay counts
 * from the last key that was released.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class SearchKeyReleaseAdapter extends KeyAdapter {
    private TextCellEditor owner;

    SearchKeyReleaseAdapter(TextCellEditor textCellEditor) {
        super();
        owner = textCellEditor;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public final void keyReleased(KeyEvent e) {
        owner.idleTimer.restart();
    }
}
