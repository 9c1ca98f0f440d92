package solvato;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JSlider;

/**
 * The slider UI of skins that paint the track and the thumb instead of using images.
 */
public class PaintedSliderUI extends ThumbSliderUI {

    public PaintedSliderUI(JSlider slider) {
        super(slider);
    }

    @Override
    public void createImages(boolean focus) {
        int width = slider.getWidth();
        int height = slider.getHeight();
        boolean vertical = slider.getOrientation() == JSlider.VERTICAL;
        if (thumbImage == null) {
            thumbImage = new BufferedImage(vertical ? width : 8, vertical ? 8 : height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = (Graphics2D) thumbImage.getGraphics();
            g.setColor(foreground);
            g.fillRect(0, 0, thumbImage.getWidth(null), thumbImage.getHeight(null));
            g.setColor(background);
            g.drawRect(0, 0, thumbImage.getWidth(null) - 1, thumbImage.getHeight(null) - 1);
            g.dispose();
        }
        Image track = focus ? trackFocusImage : trackImage;
        Graphics2D g = (Graphics2D) track.getGraphics();
        if (renderingHints != null) {
            g.setRenderingHints(renderingHints);
        }
        g.setColor(focus ? foreground : background);
        if (vertical) {
            g.fillRoundRect(width / 2 - 2, 0, 4, height, 4, 4);
        } else {
            g.fillRoundRect(0, height / 2 - 2, width, 4, 4, 4);
        }
        g.dispose();
    }
}
