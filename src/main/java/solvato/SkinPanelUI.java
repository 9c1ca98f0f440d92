/*
 * Panel look that paints a background image at the origin and sizes the panel to that image. The
 * image URL must be set with setBackgroundUrl before the UI is installed, because installDefaults
 * loads the image and waits for it there. In skinning debug mode, one random color chosen at
 * construction fills the whole panel over the image on each paint.
 */
package solvato;

import com.solvato.preferences.SystemPreferences;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicPanelUI;

public final class SkinPanelUI extends BasicPanelUI
{
  private Logger logger;
  private ImageIcon backgroundIcon;
  private URL backgroundUrl;
  private boolean paintedOnce = false;
  private Color debugColor;
  
  private SystemPreferences preferences;

  public SkinPanelUI()
  {
    logger = Logger.getLogger(getClass().getName());
    preferences = SystemPreferences.getInstance();
    if (preferences.isSkinningDebugMode())
    {
      // Each channel is a random value below 1000 taken modulo 255, giving 0 to 254.
      int red = (int)(Math.random() * 1000.0D % 255.0D);
      int green = (int)(Math.random() * 1000.0D % 255.0D);
      int blue = (int)(Math.random() * 1000.0D % 255.0D);
      debugColor = new Color(red, green, blue);
    }
  }

  protected final void installDefaults(JPanel component)
  {
    super.installDefaults(component);

    logger.info("Loading Images...");
    MediaTracker mediaTracker = new MediaTracker(component);

    logger.fine("Loading Panel Background from " + backgroundUrl);
    backgroundIcon = new ImageIcon(backgroundUrl);
    mediaTracker.addImage(backgroundIcon.getImage(), 0);

    try {
      // Blocks the installing thread until the image has loaded or failed; an interruption is
      // logged and sizing goes on with whatever the icon reports.
      mediaTracker.waitForAll();
    }
    catch (InterruptedException ex) {
      logger.log(Level.WARNING, "Failed loading pics. bgPath=" + backgroundUrl + " - bgPathOn=" + null, ex);
    }

    // Size, preferred, minimum and maximum size all equal the image size, so layouts cannot
    // stretch the panel.
    component.setSize(backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight());
    component.setPreferredSize(component.getSize());
    component.setMinimumSize(component.getSize());
    component.setMaximumSize(component.getSize());
  }

  public final void setBackgroundUrl(URL url)
  {
    backgroundUrl = url;
  }

  public final void paint(Graphics g, JComponent c)
  {
		  super.paint(g,c);
		  Graphics2D g2d = (Graphics2D) g;
		  if(backgroundIcon != null)
		  {
		      g2d.drawImage(backgroundIcon.getImage(), 0, 0, c);
		  }
		  
		if(preferences.isSkinningDebugMode()) {
	      g2d.setColor(debugColor);
	      g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
	    }
  }

  public final ImageIcon getBackgroundIcon()
  {
    return backgroundIcon;
  }
}
