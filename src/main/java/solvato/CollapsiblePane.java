package solvato;

import org.jdesktop.swingx.JXTaskPane;

/**
 * A task pane that announces "before_expand" before it opens, so its container can close the others.
 */
public class CollapsiblePane extends JXTaskPane {

    @Override
    public void setCollapsed(boolean collapsed) {
        if (!collapsed) {
            firePropertyChange("before_expand", Boolean.FALSE, Boolean.TRUE);
        }
        super.setCollapsed(collapsed);
    }

    public void setPaneExpanded(boolean expanded) {
        setCollapsed(!expanded);
    }
}
