/*
 * Draws a small bevelled square into two off-screen images once, one sunken and one raised, and
 * paints whichever one imageIndex selects. The constructor renders both images before attaching
 * the click adapter, so paintComponent never shows an image that has not been drawn yet.
 * imageIndex 0 selects the pressed image and 1 the raised one; any other value paints nothing.
 * setPressed and the empty onStateChanged hook are the path by which a state change reaches
 * subclasses and the screen.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class BevelButton extends JComponent {
    //~ Instance fields --------------------------------------------------------

    int                  imageIndex     = 0;
    int                  defaultState   = 1;
    /**
     * Both images are 30 by 30, but renderImage only draws into the top-left 15 by 15 area; the
     * rest stays transparent.
     */
    private final BufferedImage raisedImage = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);
    private final BufferedImage pressedImage     = new BufferedImage(30, 30, BufferedImage.TYPE_INT_ARGB);

    //~ Constructors -----------------------------------------------------------

    // image state 0 is pressed, 1 is raised
    public BevelButton() {
        renderImage(0);
        renderImage(1);
        addMouseListener(new ToggleClickAdapter(this));
    }

    //~ Methods ----------------------------------------------------------------

    private void renderImage(int imageState) {
        Graphics2D g2 = null;

        switch (imageState) {
            case 0:
                g2 = (Graphics2D) pressedImage.getGraphics();

                break;

            case 1:
                g2 = (Graphics2D) raisedImage.getGraphics();

                break;

            default:
                break;
        }

        g2.setRenderingHints(SkinManager.getInstance().renderingHints);
        g2.setColor(Color.black);
        // The black 15x15 base shows as a rim around the 10x10 face drawn at (2,2).
        g2.fillRect(0, 0, 15, 15);

        if (imageState == 0) {
            // The gradient runs from white at (-1,-1) to black at (5,5) and stays black beyond
            // that point, so only the top-left corner of the face is lit; the raised branch ends
            // at (6,6) for a slightly wider highlight.
            GradientPaint g = new GradientPaint(-1, -1, Color.white, 5, 5, Color.black);
            g2.setPaint(g);
            g2.fillRect(2, 2, 10, 10);
            // The lighter grey on the right and bottom edges with darker top and left edges gives
            // the sunken look; the raised branch swaps the two sides.
            g2.setColor(new Color(100, 100, 100));
            g2.drawLine(12, 2, 12, 12);
            g2.drawLine(12, 12, 2, 12);
            g2.setColor(new Color(60, 60, 60));
            g2.drawLine(2, 2, 2, 12);
            g2.drawLine(2, 2, 12, 2);
        } else {
            GradientPaint g = new GradientPaint(-1, -1, Color.white, 6, 6, Color.black);
            g2.setPaint(g);
            g2.fillRect(2, 2, 10, 10);
            g2.setColor(new Color(140, 140, 140));
            g2.drawLine(2, 2, 2, 12);
            g2.drawLine(2, 2, 12, 2);
            g2.setColor(new Color(60, 60, 60));
            g2.drawLine(12, 2, 12, 12);
            g2.drawLine(12, 12, 2, 12);
        }
    }

    public void onStateChanged() {
    }

    public final int getImageIndex() {
        return imageIndex;
    }

    public final void setPressed(boolean b) {
        // currently no pushed state
        imageIndex = 1;
        onStateChanged();
        repaint();
    }

    @Override
    public void paintComponent(Graphics gr) {
        Graphics2D g = (Graphics2D) gr;

        switch (imageIndex) {
            case 0:
                // Drawn at offset (2,2), so the visible 15x15 square covers (2,2) to (16,16) in
                // component coordinates.
                g.drawImage(pressedImage, 2, 2, null);

                break;

            case 1:
                g.drawImage(raisedImage, 2, 2, null);

                break;

            default:
                break;
        }
    }
}
