package solvato;

import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Paints a level meter from two images: the inactive one as background and the active one up to the level.
 */
public final class LevelMeterUI extends BasicProgressBarUI {

    private URL activeUrl;
    private URL inactiveUrl;
    private Image activeImage;
    private Image inactiveImage;

    public final void setActiveImage(URL url) {
        this.activeUrl = url;
    }

    public final void setInactiveImage(URL url) {
        this.inactiveUrl = url;
    }

    @Override
    protected final void installDefaults() {
        super.installDefaults();
        if (inactiveUrl != null) {
            ImageIcon icon = new ImageIcon(inactiveUrl);
            inactiveImage = icon.getImage();
            progressBar.setSize(icon.getIconWidth(), icon.getIconHeight());
        }
        if (activeUrl != null) {
            activeImage = new ImageIcon(activeUrl).getImage();
        }
    }

    @Override
    public final void paint(Graphics g, JComponent c) {
        int width = progressBar.getWidth();
        int height = progressBar.getHeight();
        if (inactiveImage != null) {
            g.drawImage(inactiveImage, 0, 0, c);
        }
        double fraction = progressBar.getPercentComplete();
        boolean vertical = progressBar.getOrientation() == JProgressBar.VERTICAL;
        if (activeImage != null) {
            if (vertical) {
                int h = (int) (height * fraction);
                g.drawImage(activeImage, 0, height - h, width, height, 0, height - h, width, height, c);
            } else {
                int w = (int) (width * fraction);
                g.drawImage(activeImage, 0, 0, w, height, 0, 0, w, height, c);
            }
        }
        if (c instanceof LevelMeter && ((LevelMeter) c).isPeakVisible()) {
            LevelMeter meter = (LevelMeter) c;
            double peak = (double) (meter.getPeak() - meter.getMinimum()) / (meter.getMaximum() - meter.getMinimum());
            g.setColor(progressBar.getForeground());
            if (vertical) {
                int y = height - (int) (height * peak);
                g.drawLine(0, y, width, y);
            } else {
                int x = (int) (width * peak);
                g.drawLine(x, 0, x, height);
            }
        }
    }
}
