/*
 * Mouse listener that clears the owner's toggle button selection on every click, whatever the
 * button or click count.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseDeselectListener extends MouseAdapter {
    
    private ComponentOwner owner;
    
    MouseDeselectListener(ComponentOwner owner) {
        this.owner=owner;
    }
    
    public final void mouseClicked(MouseEvent e) {
        this.owner.toggleButton.setSelected(false);
    }
}
