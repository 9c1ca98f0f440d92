/*
 * Calls refreshTree on the owner file explorer panel each time a tree node is expanded; collapse
 * events are ignored.
 */
package solvato;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

final class TreeRefreshListener implements TreeExpansionListener
{
    private FileExplorerPanel owner;

    TreeRefreshListener( FileExplorerPanel owner)
    {
        this.owner = owner;
    }

    public final void treeExpanded( TreeExpansionEvent event) {
        owner.refreshTree();
    }

    public final void treeCollapsed( TreeExpansionEvent event) { }
}
