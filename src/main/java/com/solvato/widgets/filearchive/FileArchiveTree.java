package com.solvato.widgets.filearchive;

import com.bley.javax.swing.JTree_HC;
import com.l2fprod.util.OS;
import com.solvato.preferences.SystemPreferences;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import solvato.ArchiveItem;
import solvato.ExpandableTree;
import solvato.TimestampedItem;

/**
 * The group tree of the file archive: root, play history with its sessions, search results and
 * the user's groups.
 */
public final class FileArchiveTree extends ExpandableTree {

    final FileArchivePanel panel;
    Logger logger = Logger.getLogger(getClass().getName());

    /** node being dragged within the tree */
    DefaultMutableTreeNode draggedNode;
    /** node a drag hovers over */
    private DefaultMutableTreeNode highlightedNode;

    public FileArchiveTree(FileArchivePanel panel) {
        this.panel = panel;
        setName("filearchivetree");
    }

    /** sets up model, renderer, editor, listeners and the stored expansion state */
    public void initTree() {
        setModel(new ArchiveTreeModel(FileArchive.getInstance().getRootItem()));
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        setRootVisible(true);
        setShowsRootHandles(true);
        ArchiveTreeCellRenderer renderer = new ArchiveTreeCellRenderer(this);
        setCellRenderer(renderer);
        setCellEditor(new ArchiveTreeCellEditor(this, renderer));
        setEditable(true);
        addTreeSelectionListener(new FileArchiveSelectionListener(this));
        addMouseListener(new MouseDelegateAdapter(this));
        addKeyListener(new TreeArrowKeyAdapter(this));
        setDropTarget(new FileArchiveDropTarget(this));
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, new TreeDragListener(this));
        getActionMap().put("removeGroup", new ActivateSelectedAction(this));
        getInputMap().put(KeyStroke.getKeyStroke("DELETE"), "removeGroup");
        JTree_HC.restoreExpanstionState(this, SystemPreferences.getInstance().fa_getTreeExpandingState());
    }

    /** rebuilds the tree from the archive's groups, keeping the expanded rows */
    public void refreshView() {
        String state = JTree_HC.getExpansionState(this);
        setModel(new ArchiveTreeModel(FileArchive.getInstance().getRootItem()));
        JTree_HC.restoreExpanstionState(this, state);
    }

    /** stores the expanded rows in the preferences */
    public void storeState() {
        SystemPreferences.getInstance().fa_setTreeExpandingState(JTree_HC.getExpansionState(this));
    }

    /** the group of the selected node, or null */
    public ArchiveItem getSelectedGroup() {
        Object node = getLastSelectedPathComponent();
        if (node instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) node).getUserObject();
            if (userObject instanceof ArchiveItem) {
                return (ArchiveItem) userObject;
            }
        }
        return null;
    }

    /** a group was selected: keep it in the preferences and show its files */
    void updateSelection(ArchiveItem group, boolean loadFiles, boolean store) {
        if (group == null) {
            return;
        }
        if (store) {
            SystemPreferences.getInstance().fa_set_selected_group(group.getId());
        }
        if (loadFiles) {
            panel.reloadGroup(group);
        }
    }

    public FileArchivePanel getController() {
        return panel;
    }

    DefaultMutableTreeNode getDraggedNode() {
        return draggedNode;
    }

    void setDraggedNode(DefaultMutableTreeNode node) {
        draggedNode = node;
    }

    /** the node a drag hovers over, drawn highlighted */
    DefaultMutableTreeNode getSelectedNode() {
        return highlightedNode;
    }

    void setHighlightedNode(DefaultMutableTreeNode node) {
        highlightedNode = node;
    }

    /** nothing can be dropped onto a session or the search results */
    static boolean isDropForbidden(ArchiveItem group) {
        return group instanceof TimestampedItem || FileArchive.SEARCH_ID.equals(group.getId());
    }

    /** selects the row under the mouse and shows the context menu for a popup request */
    static void handleMouse(FileArchiveTree tree, MouseEvent e) {
        boolean popup = e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e) && e.isMetaDown() && OS.isMacintosh());
        if (!popup) {
            return;
        }
        TreePath path = tree.getClosestPathForLocation(e.getX(), e.getY());
        if (path != null && !tree.isPathSelected(path)) {
            tree.setSelectionPath(path);
        }
        FileArchiveContextMenu menu = FileArchiveContextMenu.getInstance(tree.panel);
        Object node = tree.getLastSelectedPathComponent();
        ArchiveItem group = tree.getSelectedGroup();
        if (group == null) {
            menu.applyEmptyState();
        } else if (node == tree.getModel().getRoot()) {
            menu.applyRootState();
        } else if (group instanceof TimestampedItem) {
            menu.applyHistoryState();
        } else if (FileArchive.HISTORY_ID.equals(group.getId())) {
            menu.applyPlaylistState();
        } else if (group.isFixed()) {
            menu.applyFolderState();
        } else if (group.getParentItem() != null && FileArchive.SEARCH_ID.equals(group.getParentItem().getId())) {
            menu.applyItemState();
            menu.applySearchState();
        } else {
            menu.applyItemState();
        }
        menu.show(tree, e.getX(), e.getY());
    }
}
