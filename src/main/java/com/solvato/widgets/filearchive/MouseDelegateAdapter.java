/*
 * Forwards mouse presses and releases to the static FileArchiveTree.handleMouse, together with the
 * tree given at construction.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Passes mouse presses and releases on to the tree. */
final class MouseDelegateAdapter extends MouseAdapter
{
	/**
	 * The tree that every forwarded event is handled for; it is set once in the constructor.
	 */
	private FileArchiveTree tree;

	/** Constructor. */
	MouseDelegateAdapter(FileArchiveTree parent)
	{
		this.tree = parent;
	}

	@Override
	public final void mousePressed(MouseEvent e)
	{
		FileArchiveTree.handleMouse(tree, e);
	}
	
	@Override
	public final void mouseReleased(MouseEvent e)
	{
		FileArchiveTree.handleMouse(tree, e);
	}
}
