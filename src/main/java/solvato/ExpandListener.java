/*
 * Reacts to "before_expand" property changes: when a collapsible pane is about to expand, it asks
 * the pane container to collapse the others.
 */
package solvato;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class ExpandListener implements PropertyChangeListener {
    private PaneContainer owner;

    ExpandListener(PaneContainer panes) {
        this.owner = panes;
    }

    public final void propertyChange(PropertyChangeEvent evt) {
        // The new value must be Boolean true and the source a CollapsiblePane; any other event is
        // ignored.
        if (evt.getPropertyName().equals("before_expand") && (Boolean) evt.getNewValue() && evt.getSource() instanceof CollapsiblePane) {
            CollapsiblePane src = (CollapsiblePane) evt.getSource();
            this.owner.collapseOthers(src);
        }
    }
}
