package solvato;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * A slider UI whose value follows the mouse drag relative to where the drag started.
 */
public class DragSliderUI extends BasicSliderUI {

    boolean dragging;
    boolean mouseOver;
    int dragStartPosition;
    int dragStartValue;
    double dragSensitivity = 1.0D;

    public DragSliderUI(JSlider slider) {
        super(slider);
    }

    @Override
    protected TrackListener createTrackListener(JSlider slider) {
        return new SliderTrackListener(this, slider);
    }
}
