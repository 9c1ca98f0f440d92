package com.solvato.widgets.filearchive;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import solvato.ArchiveFlavors;
import solvato.ArchiveItem;
import solvato.Track;

/** this class is used to handle objects be dragged on the FileArchiveTree */
public final class FileArchiveDropTarget extends DropTarget implements DropTargetListener {

	/** tree to add items to */
	FileArchiveTree tree;

	/** Logger */
	private Logger logger = Logger.getLogger(getClass().getName());

	/** timer to signal expanding tree nodes */
	private Timer expandTimer;

	/** group which is being hovered over */
	TreePath hoverPath;

	/**
	 * Constructor to set up the drag handling
	 * @param component The component to be listened upon
	 */
	public FileArchiveDropTarget(JComponent component) {
		// The component must be a FileArchiveTree, or this cast fails.
		this.tree = (FileArchiveTree) component;
		// Move is the default action, while dragOver accepts either copy or move.
		setDefaultActions(DnDConstants.ACTION_MOVE);

		// Hovering one path for 600 ms expands it. restart() on each new path starts the delay
		// over.
		expandTimer = new Timer(600, new ExpandTimerListener(this));
		expandTimer.setRepeats(false);
	}

	/* DropTargetListener overrides */

	/**
	 * show color for highlight elements under the drag
	 * @param dtde DropTargetDragEvent
	 */
	@Override
	public final synchronized void dragOver(DropTargetDragEvent dtde) {
		//build args to select
		Point p = dtde.getLocation();
		// JTree returns the nearest row, even when the pointer lies beyond the last row.
		TreePath treePath = tree.getClosestPathForLocation(p.x,p.y);
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
		ArchiveItem group = (ArchiveItem) selectedNode.getUserObject();
		// Drops are rejected on the group with id "2" and on groups the tree forbids. A node whose
		// user object is null passes this check.
		if (group != null && (group.getId().equals("2") || FileArchiveTree.isDropForbidden(group))) {
			dtde.rejectDrag();
		} else {

			//check here, whether the drop target is part of the dragged sub-tree
			DefaultMutableTreeNode dropTarget = tree.getDraggedNode();
			if (dropTarget != null) {
				// isNodeDescendant is also true for the node itself, so a group cannot be dropped
				// on itself or into its own subtree.
				boolean isSubNode = dropTarget.isNodeDescendant(selectedNode);
				if (isSubNode) {
					dtde.rejectDrag();
					return;
				}
			}

			//highlight the target
			tree.setHighlightedNode(selectedNode);
			tree.repaint();
			dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
		}

		// Paths are compared by identity. The timer restarts whenever the hovered path object
		// changes, even during a rejected drag, except in the subtree case, which returns earlier.
		if (hoverPath != treePath) {
			//set the object
			hoverPath = treePath;
			expandTimer.restart();
		}

	}

	/**
	 * un-highlight elements so they behave "non droppable"
	 * @param dte DropTargetEvent
	 */
	@Override
	public final synchronized void dragExit(DropTargetEvent dte) {
		tree.setHighlightedNode((DefaultMutableTreeNode) null);
		tree.repaint();
	}

	/**
	 * the drop-action is finished, use it!
	 * @param dtde DropTargetDropEvent
	 */
	@Override
	public final void drop(DropTargetDropEvent dtde) {
		logger.info("Drop to FA-tree");
		// The drop is accepted with the user's chosen action before the data is read.
		dtde.acceptDrop(dtde.getDropAction());
		final Transferable transferable = dtde.getTransferable();
		if (transferable != null) {

			if (transferable.isDataFlavorSupported(ArchiveFlavors.TRACKS_FLAVOR)) {
				logger.info("Drag from FA to Tree");

				try {

					@SuppressWarnings("unchecked")
					final ArrayList<Track> trackList = (ArrayList<Track>) transferable.getTransferData(ArchiveFlavors.TRACKS_FLAVOR);

					//get the group the mouse hovers over
					Point p = dtde.getLocation();
					TreePath treePath = tree.getClosestPathForLocation(p.x,p.y);
					DefaultMutableTreeNode selectedNode = null;
					if (treePath != null) {
						selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();
					}

					ArchiveItem group = (ArchiveItem) selectedNode.getUserObject();
					//move action
					if (dtde.getDropAction() == DnDConstants.ACTION_MOVE) {
						for (Track track : trackList) {
							// Moves onto the "root" group are skipped. Copies are not filtered
							// this way.
							if (!group.getId().equals("root")) {
								tree.getController().getGroupStore().moveTrack(track, group);
							}
						}
					} else if (dtde.getDropAction() == DnDConstants.ACTION_COPY) { //copy action
						for (Track track : trackList) {
							tree.getController().getGroupStore().copyTrack(track, group);
						}
					}

					tree.setSelectionPath(treePath);
				} catch (UnsupportedFlavorException e) {
					logger.log(Level.WARNING, "",e);
				} catch (IOException e) {
					logger.log(Level.WARNING, "",e);
				}

			} else if (transferable.isDataFlavorSupported(FileArchiveFlavors.GROUP_FLAVOR)) {
				try {
					transferable.getTransferData(FileArchiveFlavors.GROUP_FLAVOR);
					// The group being moved is taken from the tree's dragged node, not from the
					// transfer data.
					DefaultMutableTreeNode selectedGroup = tree.getDraggedNode();
					TreePath selectedPath = tree.getClosestPathForLocation(dtde.getLocation().x,dtde.getLocation().y);
					DefaultMutableTreeNode targetGroup = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();

					// A node without a user object stands for the archive root and is given it
					// before the move.
					if (targetGroup.getUserObject() == null) {
						targetGroup.setUserObject(FileArchive.getInstance().getRoot());
					}
					// Dropping a group on itself only reselects it.
					if (selectedGroup.equals(targetGroup)) {
						tree.setSelectionPath(selectedPath);

					} else if (dtde.getDropAction() == DnDConstants.ACTION_MOVE) {
						//move the group to the target group
						tree.getController().moveGroup(selectedGroup,targetGroup);
					}
				} catch (UnsupportedFlavorException e) {
					logger.log(Level.WARNING, "",e);
				} catch (IOException e) {
					logger.log(Level.WARNING, "",e);
				}

			}
		}



		//notify drop complete
		dtde.dropComplete(true);

		// Runs after every drop, handled or not, and resets editing, dragged-node and highlight
		// state.
		tree.setEditable(true);

		//unhighlight
		tree.setDraggedNode((DefaultMutableTreeNode) null);
		tree.setHighlightedNode((DefaultMutableTreeNode) null);
	}

}
