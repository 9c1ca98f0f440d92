package solvato;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class extends a JTree by default with some expand and collpase
 * functionality.
 */
public class ExpandableTree extends JTree {
	/**
	 * This constructor creates the tree with all expand/collapse logic added to
	 * it.
	 */
	public ExpandableTree() {
		super();
		this.addKeyListener(new TreeKeyListener(this));
	}

	/**
	 * Convenience method for collapsing the entire tree.
	 **/
	public void collapseAll() {
		setAllExpanded(false);
	}

	/**
	 * Convenience method for expanding or collapsing the entire tree.
	 **/
	public final void setAllExpanded(boolean _expand) {
		// The model's nodes must be TreeNode instances, or these casts fail.
		TreeNode root = (TreeNode) getModel().getRoot();
		setSubtreeExpanded(new TreePath(root), _expand);
	}

	/**
	 * Recurses the subtree rooted at the passed path, setting the expanded
	 * state of all the nodes as it goes.
	 **/
	private void setSubtreeExpanded(TreePath _path, boolean _expand) {
		TreeNode node = (TreeNode) _path.getLastPathComponent();
		// Leaves have zero children, so the loop simply does not run for them.
		if (node.getChildCount() >= 0) {
			for (Enumeration children = node.children(); children
					.hasMoreElements();) {
				TreeNode n = (TreeNode) children.nextElement();
				TreePath p = _path.pathByAddingChild(n);
				setSubtreeExpanded(p, _expand);
			}
		}
		// Children are handled before their parent, so on collapse the deepest paths close first.
		if (_expand) {
			expandPath(_path);

		} else {
			collapsePath(_path);
		}
	}
}
