/*
 * When a drag gesture is recognized, starts a drag of the DragButton's data, wrapped in
 * ArchiveFlavors as the transferable.
 */
package solvato;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

final class ButtonDragListener implements DragGestureListener {
    private DragButton button;

    ButtonDragListener(DragButton button) {
        this.button = button;
    }

    @Override
    public final void dragGestureRecognized(DragGestureEvent event) {
        // The button is disabled for the drag, and nothing here enables it again. A null cursor
        // leaves the cursor choice to the drag system.
        this.button.setEnabled(false);
        event.startDrag(null, new ArchiveFlavors(this.button.getDragData()));
    }
}
