/*
 * Item listener that asks the panel factory to update its selection only when an item becomes
 * selected, ignoring deselection events.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionListener implements ItemListener {

    private PanelFactory factory;

    SelectionListener(PanelFactory panelFactory) {
        factory = panelFactory;
    }

    public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
            factory.updateSelection();
        }

    }
}
