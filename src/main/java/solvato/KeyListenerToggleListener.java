/*
 * Checkbox listener that turns key capture on or off for the key mapping panel.
 */
package solvato;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class KeyListenerToggleListener implements ItemListener {
    
    private KeyMappingPanel keyMapping;
    
    KeyListenerToggleListener(KeyMappingPanel keyMapping) {
        this.keyMapping=keyMapping;
    }
    
    public final void itemStateChanged(ItemEvent e) {
        // The same listener object is added to the panel, the learn button and the table, so key
        // presses are caught whichever of them has focus.
        if(e.getStateChange()==ItemEvent.SELECTED) {
            this.keyMapping.addKeyListener(this.keyMapping.keyListener);
            this.keyMapping.learnButton.addKeyListener(this.keyMapping.keyListener);
            this.keyMapping.table.addKeyListener(this.keyMapping.keyListener);
        } else {
            // Deselecting removes that same listener from all three components, undoing the
            // selection branch.
            this.keyMapping.removeKeyListener(this.keyMapping.keyListener);
            this.keyMapping.learnButton.removeKeyListener(this.keyMapping.keyListener);
            this.keyMapping.table.removeKeyListener(this.keyMapping.keyListener);
        }
    }
}
