package com.solvato.widgets.filearchive;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import solvato.ArchiveItem;
import solvato.ObjectHolder;
import solvato.TitledTreeNode;

/**
 * updates the selection state of the tree when a node (an archive item)
 * is selected
 */
final class FileArchiveSelectionListener implements TreeSelectionListener {
	/** tree whose selection state is updated */
	private FileArchiveTree tree;

	FileArchiveSelectionListener(FileArchiveTree tree) {
		this.tree = tree;
	}

	/**
	 * update the tree state for the newly selected node
	 * 
	 * @param e
	 *            event info of the selected element
	 */
	@Override
	public final void valueChanged(TreeSelectionEvent e) {
		// get selected element
		if (e.getNewLeadSelectionPath() == null) {
			// A cleared selection has no lead path, so nothing is updated.
			return;
		}
		DefaultMutableTreeNode selectedElement = (DefaultMutableTreeNode) e
				.getNewLeadSelectionPath().getLastPathComponent();
		tree.logger.info("treenode selected = " + selectedElement + "("
				+ selectedElement.getClass() + ")");

		// update internal state of the tree
		if (selectedElement instanceof ObjectHolder) {
			ObjectHolder container = (ObjectHolder) selectedElement;
			ArchiveGroup group = (ArchiveGroup) container.getUserObject();
			tree.updateSelection(group, true, true);
		} else if (selectedElement instanceof TitledTreeNode) {
			ArchiveItem item = (ArchiveItem) selectedElement.getUserObject();
			tree.updateSelection(item, true, true);
		}

	}
}
