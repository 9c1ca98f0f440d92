/*
 * Passes every will-expand event to the static FileExplorerPanel handler. Collapses pass with no
 * action, and the stored owner is never used.
 */
package solvato;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;

final class TreeExpandListener implements TreeWillExpandListener
{
    private FileExplorerPanel owner;

    TreeExpandListener(FileExplorerPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public final void treeWillExpand(TreeExpansionEvent event)
    {
        FileExplorerPanel.handleTreeWillExpand(event);
    }

    @Override
    public final void treeWillCollapse(TreeExpansionEvent event)
    {
    }
}
