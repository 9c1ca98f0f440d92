/*
 * Tree cell editor whose committed value is the ArchiveItem behind the edited node, not the typed
 * string. getTreeCellEditorComponent remembers that item, getCellEditorValue applies the typed
 * name to it and returns it, and isCellEditable refuses edits started by a mouse event on row 0.
 */
package com.solvato.widgets.filearchive;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

import solvato.ArchiveItem;

/**
 * <code>ArchiveTreeCellEditor</code> is an extended cell editor, that renames the edited
 * item instead of replacing it with the entered text.
 */
public final class ArchiveTreeCellEditor extends DefaultTreeCellEditor {
	/**
	 * Set each time an editor component is requested for a node holding an ArchiveItem, then
	 * renamed and returned by getCellEditorValue.
	 */
	private ArchiveItem currentItem;
	public ArchiveTreeCellEditor(final JTree tree, final DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	@Override
	public final Object getCellEditorValue() {
		Object result = super.getCellEditorValue();

		// An empty string leaves the current name unchanged, yet the item is still returned, so
		// the tree keeps the same object.
		if (result instanceof String) {
			if (!((String) result).equals("")) {
				this.currentItem.setName((String) result);
			}
		}
		return this.currentItem;
	}

	@Override
	public final Component getTreeCellEditorComponent(final JTree tree, final Object value,
	        final boolean selected, final boolean expanded, final boolean leaf, final int row) {
		Component component =
		    super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);

		if (value instanceof DefaultMutableTreeNode) {
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			if (userObject instanceof ArchiveItem) {
				this.currentItem = (ArchiveItem) userObject;
			}
		}
		return component;
	}

	@Override
	public final boolean isCellEditable(final EventObject event) {
		if (event == null) {
			return super.isCellEditable(event);
		}
		// getClosestRowForLocation picks the nearest row even for a click below the last row, so
		// in a tree showing only the root that click still maps to row 0.
		if (event.getSource() instanceof JTree) {
			JTree tree = (JTree) event.getSource();
			MouseEvent mouse = (MouseEvent) event;
			int row = tree.getClosestRowForLocation(mouse.getX(), mouse.getY());

			// the root row is not editable
			if (row == 0) {
				return false;
			}
		}
		
		return super.isCellEditable(event);
	}
}
