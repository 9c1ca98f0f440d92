/*
 * On a right-button click, resets the owner's gain slider to its centre through setValueCenter;
 * other buttons get only the default MouseAdapter handling.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class RightClickCenterListener extends MouseAdapter
{
    private VolumeSlider owner;

    RightClickCenterListener(VolumeSlider owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked( MouseEvent mouseEvent)
    {
        super.mouseClicked( mouseEvent);

        if (SwingUtilities.isRightMouseButton( mouseEvent)) {
            owner.gainSlider.setValueCenter();
        }
    }
}
