/*
 * Maps the left and right arrow keys to collapsing and expanding the tree's selected path; other
 * keys are ignored.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TreeArrowKeyAdapter extends KeyAdapter {
  private FileArchiveTree tree;


  TreeArrowKeyAdapter(FileArchiveTree tree) {
    this.tree = tree;
  }

  @Override
  public final void keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_LEFT) {
      tree.collapsePath(tree.getSelectionPath());
    } else if(e.getKeyCode() == KeyEvent.VK_RIGHT) {
      tree.expandPath(tree.getSelectionPath());
    }

  }

}
