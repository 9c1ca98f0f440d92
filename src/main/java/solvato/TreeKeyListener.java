package solvato;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Expands the whole tree on '*' and collapses it on '-' (keypad or main keys).
 */
final class TreeKeyListener extends KeyAdapter {

    private ExpandableTree tree;

    TreeKeyListener(ExpandableTree tree) {
        this.tree = tree;
    }

    @Override
    public final void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == '*') {
            tree.setAllExpanded(true);
        } else if (e.getKeyChar() == '-') {
            tree.collapseAll();
        }
    }
}
