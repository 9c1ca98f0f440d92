/*
 * Tree model over the given root node that also holds the FileArchive singleton and registers an
 * ArchiveTreeModelListener on itself at construction.
 */
package com.solvato.widgets.filearchive;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public final class ArchiveTreeModel extends DefaultTreeModel {
	FileArchive archive;
	public ArchiveTreeModel(final TreeNode node) {
		super(node);
		this.archive = FileArchive.getInstance();
		this.addTreeModelListener(new ArchiveTreeModelListener(this));
	}


}
