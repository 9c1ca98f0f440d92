package solvato;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.util.ArrayList;

import javax.swing.JButton;

/**
 * A button whose tracks can be dragged away, e.g. onto a playlist.
 */
class DragButton extends JButton {

    private ArrayList dragData;

    DragButton(ArrayList dragData) {
        this.dragData = dragData;
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY, new ButtonDragListener(this));
    }

    final ArrayList getDragData() {
        return dragData;
    }
}
