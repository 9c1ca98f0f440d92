/*
 * A JFrame whose every constructor finishes by loading a classpath GIF as the window icon. It also
 * offers a helper that repacks the frame to its preferred height while keeping its current width.
 */
package solvato;

import java.awt.GraphicsConfiguration;
import java.net.URL;

import javax.swing.JFrame;

public class FrameWithIcon extends JFrame
{
  public FrameWithIcon() {
  	super();
  	init();
  }
  
  public FrameWithIcon(String title)
  {
  	super(title);
  	init();
  }
  
  public FrameWithIcon(GraphicsConfiguration gc)
  {
  	super(gc);
  	init();
  }
  
  public FrameWithIcon(String title, GraphicsConfiguration gc)
  {
  	super(title, gc);
  	init();
  }
  
   private void init() {
	URL url = getClass().getResource("/res/pics/icon_frame.gif");
	// getResource returns null when the image is absent from the classpath; the frame then keeps
	// its default icon.
	if (url != null) {
           setIconImage(getToolkit().createImage(url));
        }
  }
  
   public void packHeight() {
        int w = this.getWidth();
	this.pack();
	// pack resizes both dimensions, so restoring the saved width keeps only the newly computed
	// preferred height.
	this.setSize(w, this.getHeight());
   }

}
