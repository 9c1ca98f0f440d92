/*
 * Mouse handler for one sample pad. Hovering changes its foreground colour, and a left press shows
 * the pressed colour. A right press opens a context menu at the screen point. Pads whose slot is
 * direct-play stay selected only while the button is held. The pad's position in the panel indexes
 * the sample bank, and -1 means the pad was not found, so the slot lookup is skipped.
 */
package solvato;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class SamplePadMouseHandler extends MouseAdapter
{
    private NaviToggleButton pad;
    private FadeController panel;

    SamplePadMouseHandler(FadeController panel, NaviToggleButton pad)
    {
        this.panel = panel;
        this.pad = pad;
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // Release undoes the press-time selection for direct-play slots; other pads keep their
        // toggle state.
        int pos = panel.indexOf(pad);
        if (pos != -1)
        {
            SampleSlot slot = (SampleSlot) panel.getSampleBank().getSamples().get(pos);
            if ((slot != null) && (slot.isDirectPlay()))
            {
                pad.setSelected(false);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            int pos = panel.indexOf(pad);
            if (pos != -1)
            {
                Point p = e.getPoint();
                // Converted in place from pad coordinates to screen coordinates for showMenu; the
                // return below skips the pressed colour.
                SwingUtilities.convertPointToScreen(p, pad);
                panel.showMenu(p, pos);
            }
            return;
        }
        pad.setForeground(pad.getPressedColor());
        int pos = panel.indexOf(pad);
        if (pos != -1)
        {
            SampleSlot slot = (SampleSlot) panel.getSampleBank().getSamples().get(pos);
            if ((slot != null) && (slot.isDirectPlay()))
            {
                pad.setSelected(true);
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        // Selected pads keep their current colour, so hovering never overrides the selected look.
        if (!pad.isSelected())
        {
            pad.setForeground(pad.getHoverColor());
        }
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        if (!pad.isSelected())
        {
            pad.setForeground(pad.getNormalColor());
        }
    }
}
