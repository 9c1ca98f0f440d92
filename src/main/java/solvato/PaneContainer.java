package solvato;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Container for collapsible panes.
 */
public final class PaneContainer extends JXTaskPaneContainer {
	
	/** The registered task panes */
	private ArrayList panes;
	
	/** The listener for the task panes */
	private PropertyChangeListener paneListener;
	
	
	/**
	 * Creates a new pane container.
	 * 
	 */
	public PaneContainer() {		
		// The background painter is cleared here and again after every updateUI, since a UI update
		// can install a new one.
		setBackgroundPainter(null);
	}
			
	
	/**
	 * Updates the UI.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		setBackgroundPainter(null);
	}
	
	
	/**
	 * Adds a collapsible pane to this container.
	 * 
	 * @param pane The pane to add
	 */
	public void addPane(CollapsiblePane pane) {
		// The list and one ExpandListener shared by all panes are created lazily with the first
		// pane.
		if (panes==null) {
			panes = new ArrayList(5);
			paneListener = new ExpandListener(this);
		}
		add(pane);
		panes.add(pane);
		pane.addPropertyChangeListener(paneListener);
	}
	
	
	/**
	 * Collapses all panes, except the specified one.
	 * 
	 * @param pane A collapsible pane
	 */
	public void collapseOthers(CollapsiblePane pane) {
		// With no panes added yet there is nothing to collapse.
		if (panes==null) return;
		Iterator it = panes.iterator();
		while (it.hasNext()) {
			CollapsiblePane p = (CollapsiblePane)it.next();
			// Matching uses equals; the given pane is left as it is, not expanded. A null pane
			// collapses every pane.
			if (!p.equals(pane)) {
				p.setPaneExpanded(false);
			}
		}
	}
}
