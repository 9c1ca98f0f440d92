package solvato;

import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * A TrackListener for the SkinnedScrollBarUI.
 * 
 */

final class ScrollBarTrackListener extends BasicScrollBarUI.TrackListener {

    /**
     * The ScrollBar UI
     */
    private SkinnedScrollBarUI owner;

    /**
     * Creates a new instance
     * 
     * @param owner SkinnedScrollBarUI
     */
    ScrollBarTrackListener(SkinnedScrollBarUI owner) {
        // TrackListener is an inner class of BasicScrollBarUI, so it needs owner as its enclosing
        // instance.
        owner.super();
        this.owner = owner;
    }

    /**
     * Invoked when a mouse button has been released on a component.
     * 
     * @param e Mouse Event
     */
    public final void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        // Dragging is cleared first. Rollover is dropped only if the pointer ended outside the
        // thumb.
        this.owner.setDragging(false);
        // Determine whether the scrollbar should be painted in rollover mode or not
        if (!this.owner.thumbRect.contains(e.getPoint())) {
            this.owner.rollover = false;
            this.owner.scrollbar.repaint();
        }
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * 
     * @param e Mouse Event
     */
    public final void mousePressed(MouseEvent e) {
        super.mousePressed(e);
    }

    /**
     * Invoked when a mouse button is pressed on a component and then
     * dragged. Mouse drag events will continue to be delivered to
     * the component where the first originated until the mouse button is
     * released (regardless of whether the mouse position is within the
     * bounds of the component).
     * 
     * @param e A MouseEvent object describing the event.
     */
    public final void mouseDragged(MouseEvent e) {
        super.mouseDragged(e);
    }

    /**
     * Invoked when the mouse enters a component.
     * 
     * @param e Mouse Event
     */
    public final void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        // Repaint so the rollover look shows at once.
        this.owner.rollover = true;
        this.owner.scrollbar.repaint();
    }

    /**
     * Invoked when the mouse exits a component.
     * 
     * @param e Mouse Event
     */
    public final void mouseExited(MouseEvent e) {
        super.mouseExited(e);
        // While dragging, rollover stays on past the edge, and mouseReleased clears it instead.
        if (!this.owner.dragging) {
            this.owner.rollover = false;
            this.owner.scrollbar.repaint();
        }
    }

}
