/*
 * Progress bar look that paints from four images: a bar image and a silence image, each in an
 * active and an inactive form. The four URL setters must run before installDefaults, which loads
 * all images and waits for them. From these it composes two off-screen buffers the size of the
 * bar, inactive and active, each with silence overlays at the left and right edges. The buffers
 * are rebuilt when the width changes or setFillFractions is called. Horizontal painting draws the
 * inactive buffer, then the active buffer clipped to the progress width.
 */
package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Custom progressbar UI.
 */
public final class ImageProgressBarUI extends BasicProgressBarUI
{
    private URL barInactiveUrl;
    private URL barActiveUrl;
    private URL silenceActiveUrl;
    private URL silenceInactiveUrl;
    private ImageIcon barInactiveIcon;
    private ImageIcon barActiveIcon;
    private ImageIcon silenceActiveIcon;
    private ImageIcon silenceInactiveIcon;
    /**
     * When false, horizontal painting skips both buffers and only narrows the clip.
     */
    public boolean imagesEnabled = true;
    private Logger logger;
    /**
     * Starting at -1 makes the first determinate paint build the buffers, since no real width
     * equals it.
     */
    private int lastWidth = -1;
    private BufferedImage activeBuffer;
    private BufferedImage inactiveBuffer;
    /**
     * Pixel widths of the silence overlays: filledWidth starts at the left edge, and emptyWidth
     * ends at the right edge.
     */
    private int filledWidth;
    private int emptyWidth;

    public ImageProgressBarUI()
    {
        logger = Logger.getLogger(this.getClass().getName());
    }

    /**
     * Example with a 200 px bar, filledFraction 0.1 and emptyFraction 0.75: filledWidth is 20,
     * empty is 150 and emptyWidth is 200 - 150 = 50, so the right overlay covers x 150 to 200. The
     * bar must already be installed, since its width is read.
     */
    public final void setFillFractions(double filledFraction, double emptyFraction)
    {
        this.filledWidth = (int)(progressBar.getWidth() * filledFraction);
        final int empty = (int)(progressBar.getWidth() * emptyFraction);
        this.emptyWidth = progressBar.getWidth() - empty;
        // Both buffers are rebuilt together so that each picks up the new overlay widths.
        buildInactiveBuffer();
        buildActiveBuffer();
    }

    public final void setSilenceActiveUrl(URL url)
    {
        this.silenceActiveUrl = url;
    }

    public final void setSilenceInactiveUrl(URL url)
    {
        this.silenceInactiveUrl = url;
    }

    @Override
    protected final void installDefaults()
    {
        super.installDefaults();
        logger.finer("Loading Images...");
        // The tracker lets this method block until all four images are loaded, so the buffers
        // built later are drawn from complete images.
        MediaTracker tracker = new MediaTracker(progressBar);

        logger.finer("Loading bar image inactive from " + barInactiveUrl);
        // Each URL must be set before the UI is installed, because the icons are built here from
        // whatever the fields hold.
        this.barInactiveIcon = new ImageIcon(barInactiveUrl);
        tracker.addImage(this.barInactiveIcon.getImage(), 0);

        logger.finer("Loading bar image active from " + barActiveUrl);
        barActiveIcon = new ImageIcon(barActiveUrl);
        tracker.addImage(barActiveIcon.getImage(), 1);

        logger.finer("Loading silence active image from " + silenceActiveUrl);
        silenceActiveIcon = new ImageIcon(silenceActiveUrl);
        tracker.addImage(silenceActiveIcon.getImage(), 2);

        logger.finer("Loading silence inactive image from " + silenceInactiveUrl);
        silenceInactiveIcon = new ImageIcon(silenceInactiveUrl);
        tracker.addImage(silenceInactiveIcon.getImage(), 3);

        try
        {
            tracker.waitForAll();
        }
        catch(InterruptedException ex)
        {
            // An interrupt only logs a warning; setup goes on with whatever images have loaded.
            logger.log(Level.WARNING, "", ex);
        }
        progressBar.setBorderPainted(false);
        barActiveIcon.getIconWidth();
    }

    /**
     * This method is overriden to modify the painting area.
     *
     * @return The width of one cell in the bargraph
     */
    @Override
    protected final int getCellLength()
    {
        return 1;
    }

    /**
     * This method is overriden to modify the painting area.
     *
     * @return The spacing between the cells in the bargraph
     */
    @Override
    protected final int getCellSpacing()
    {
        return 1;
    }

    @Override
    public final void paintDeterminate(Graphics graphics, JComponent component)
    {
        // Example: value 50 with minimum 0 and maximum 200 gives 25.0 percent.
        final double percent = (progressBar.getValue() * 100.0) / (progressBar.getMaximum() - progressBar.getMinimum()); // get actual progress in %
        // The base class paints first, and the image drawing below goes on top of it.
        super.paintDeterminate(graphics, component);
        Graphics2D g2 = (Graphics2D)graphics;

        // The buffers are sized to the bar, so a width change rebuilds both before anything is
        // drawn from them.
        if(progressBar.getWidth() != lastWidth)
        {
            buildInactiveBuffer();
            buildActiveBuffer();
            lastWidth = progressBar.getWidth();
        }

        // Vertical bars draw no images and only restrict the clip to the bottom share; 25 percent
        // of a 100 px tall bar clips y 75 to 100.
        if(progressBar.getOrientation() == SwingConstants.VERTICAL)
        {
            final int barHeight = (int)((percent * progressBar.getHeight()) / 100.0);
            final int startY = progressBar.getHeight() - barHeight;
            graphics.clipRect(0, startY, progressBar.getWidth(), barHeight);
        }
        else
        {
            // Example: 25 percent of a 200 px bar gives barWidth 50.
            final int barWidth = (int)((percent * progressBar.getWidth()) / 100.0);
            if(this.imagesEnabled)
            {
                // The inactive image covers the whole bar, and the active image then shows only
                // within the left barWidth pixels, so the boundary between them marks the
                // progress.
                g2.drawImage(this.inactiveBuffer, 0, 0, progressBar);
                graphics.clipRect(0, 0, barWidth, component.getHeight());
                g2.drawImage(this.activeBuffer, 0, 0, progressBar);
            }
            else
            {
                // Without images the clip keeps the left width minus barWidth pixels; at 25
                // percent of 200 px that is 150 px.
                graphics.clipRect(0, 0, component.getWidth() - barWidth, component.getHeight());
            }
        }
    }

    /**
     * Draws the bar image stretched to full size, then the silence image stretched over the right
     * emptyWidth pixels and over the left filledWidth pixels. It needs the icons from
     * installDefaults.
     */
    private void buildActiveBuffer()
    {
        BufferedImage result = new BufferedImage(progressBar.getWidth(), progressBar.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = (Graphics2D)result.getGraphics();
        g2.drawImage(barActiveIcon.getImage(), 0, 0, progressBar.getWidth(), progressBar.getHeight(), progressBar);
        g2.drawImage(silenceActiveIcon.getImage(), progressBar.getWidth() - emptyWidth, 0, emptyWidth, progressBar.getHeight(), progressBar);
        g2.drawImage(silenceActiveIcon.getImage(), 0, 0, filledWidth, progressBar.getHeight(), progressBar);
        g2.dispose();
        result.flush();
        this.activeBuffer = result;
    }

    /**
     * Same composition as the active buffer, built from the inactive images.
     */
    private void buildInactiveBuffer()
    {
        BufferedImage result = new BufferedImage(progressBar.getWidth(), progressBar.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = (Graphics2D)result.getGraphics();
        g2.drawImage(barInactiveIcon.getImage(), 0, 0, progressBar.getWidth(), progressBar.getHeight(), progressBar);
        g2.drawImage(silenceInactiveIcon.getImage(), progressBar.getWidth() - emptyWidth, 0, emptyWidth, progressBar.getHeight(), progressBar);
        g2.drawImage(silenceInactiveIcon.getImage(), 0, 0, filledWidth, progressBar.getHeight(), progressBar);
        g2.dispose();
        result.flush();
        this.inactiveBuffer = result;
    }

    @Override
    public final void paintIndeterminate(Graphics graphics, JComponent component)
    {
        super.paintIndeterminate(graphics, component);
        // Indeterminate mode paints the inactive bar image at its natural size, over the base
        // painting.
        this.barInactiveIcon.paintIcon(component, graphics, 0, 0);
    }

    public final void setBarInactiveUrl(URL url)
    {
        this.barInactiveUrl = url;
    }

    public final void setBarActiveUrl(URL url)
    {
        this.barActiveUrl = url;
    }
}
