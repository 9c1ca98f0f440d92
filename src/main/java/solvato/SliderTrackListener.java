/*
 * Replaces the basic slider's track mouse handling with relative dragging. A press records the
 * pointer position and slider value in the shared DragSliderUI fields, and each drag adds a scaled
 * pointer offset to that start value. Hover and drag flags are also kept on the UI, and a
 * double-click centres a CenterSlider instead of starting a drag.
 */
package solvato;

import com.bley.javax.swing.JSliderXInt;

import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

final class SliderTrackListener extends BasicSliderUI.TrackListener
{

    SliderTrackListener(DragSliderUI sliderUI, JSlider jslider)
    {
        // This qualified superclass call binds the inner TrackListener to the given UI instance.
        sliderUI.super();
        sliderPanel = sliderUI;
        slider = jslider;
    }

    private JSlider slider;
    private DragSliderUI sliderPanel;

    @Override
    public final void mouseReleased(MouseEvent mouseevent)
    {
        if(!slider.isEnabled())
            return;
        sliderPanel.dragging = false;
        slider.setValueIsAdjusting(false);
        // Hover ends on release only if the pointer is outside the slider, since mouseExited
        // leaves it set while dragging.
        if(!slider.contains(mouseevent.getPoint()))
        {
            sliderPanel.mouseOver = false;
            slider.repaint();
        }
    }

    @Override
    public final void mousePressed(MouseEvent mouseevent)
    {
        if(!slider.isEnabled())
            return;
        if(slider.isRequestFocusEnabled())
            slider.requestFocus();
        // A double-click centres a CenterSlider and starts no drag.
        if(mouseevent.getClickCount() >= 2)
        {
            if(slider instanceof CenterSlider)
                ((CenterSlider)slider).setValueCenter();
            return;
        }
        // Orientation 1 is vertical, so y is tracked; otherwise x is.
        if(slider.getOrientation() == 1)
            sliderPanel.dragStartPosition = mouseevent.getY();
        else
            sliderPanel.dragStartPosition = mouseevent.getX();
        sliderPanel.dragStartValue = slider.getValue();
        slider.setValueIsAdjusting(true);
        sliderPanel.dragging = true;
    }

    @Override
    public final void mouseDragged(MouseEvent mouseevent)
    {
        double d = 0.0D;
        if(slider.getOrientation() == 1)
        {
            d = (double)(mouseevent.getY() - sliderPanel.dragStartPosition) * sliderPanel.dragSensitivity;
            // Direction 1 reverses the sign of the vertical offset.
            if(((CenterSlider)slider).getDirection() == 1)
                d = -d;
        } else
        {
            d = (double)(mouseevent.getX() - sliderPanel.dragStartPosition) * sliderPanel.dragSensitivity;
        }
        double d1 = (double)((JSliderXInt)slider).getRange();
        // modifier 1 (shift) gives finer steps
        if(mouseevent.getModifiers() == 1)
            d *= 0.0050000000000000001D * d1;
        else
            d *= 0.01D * d1;
        int i = (int)((double)sliderPanel.dragStartValue + d);
        // Negative results leave the value unchanged instead of clamping to 0.
        if(i >= 0)
            slider.setValue(i);
        slider.repaint();
    }

    @Override
    public final void mouseEntered(MouseEvent mouseevent)
    {
        sliderPanel.mouseOver = true;
        slider.repaint();
    }

    @Override
    public final void mouseExited(MouseEvent mouseevent)
    {
        // While dragging, the hover state is kept until mouseReleased.
        if(!sliderPanel.dragging)
        {
            sliderPanel.mouseOver = false;
            slider.repaint();
        }
    }
}
