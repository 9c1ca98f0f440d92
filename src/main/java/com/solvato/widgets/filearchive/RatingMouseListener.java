/*
 * Sets a star rating panel from mouse presses on its star labels, unless the panel is not
 * interactive. A right press clears the rating; any other press takes the rating from the pressed
 * label's name.
 */
package com.solvato.widgets.filearchive;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * MouseListener for clicking on the rating labels
 *
 */
final class RatingMouseListener extends MouseAdapter
{
    private StarRatingPanel rating;

    RatingMouseListener(StarRatingPanel rating)
    {
        this.rating = rating;
    }

    public void mousePressed(MouseEvent e)
    {
        if (!rating.interactive)
            return;
            
        // click with right mouse button sets rating to 0
        if (SwingUtilities.isRightMouseButton(e))
            rating.rating = 0;
        else
            rating.rating = new Integer(((JLabel)e.getSource()).getName());
            
        // Stars before the rating index get the full icon and the rest up to five get the empty
        // one; e.g. rating 3 fills stars 0 to 2 and empties 3 and 4.
        for (int i = 0; i < rating.rating; i++)
            rating.starLabels[i].setIcon(rating.fullStarIcon);

        for (int i = rating.rating; i < 5; i++)
            rating.starLabels[i].setIcon(rating.emptyStarIcon);
    }
}
