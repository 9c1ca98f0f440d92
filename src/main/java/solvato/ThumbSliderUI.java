/*
 * Base Swing UI for sliders drawn from skin images. Callers set the image URLs and the
 * thumbImageMode and trackImageMode strings before installUI runs. installUI either loads the
 * images or, in paint mode, has the subclass's createImages draw the track. It then sizes the
 * slider to the track image and pins that size. Painting draws the plain or focused track, then an
 * optional "on" overlay clipped to show the current value, then the thumb image centred on the
 * value's position. The layout overrides tie the thumb, track and content rectangles to the image
 * sizes rather than to the default insets.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

import com.solvato.main.view.skinning.SkinManager;

public abstract class ThumbSliderUI extends BasicSliderUI {
	/**
	 * A value of 1 makes paintTrack fill from the centre even for a non-negative range; any other
	 * value leaves that choice to the sign of the range.
	 */
	private int  mode = 0;
    public String thumbImageMode;
    public String trackImageMode;

    protected Image trackImage;
    private Image trackOnImage;
    protected Image trackFocusImage;
    protected Image thumbImage;
    private Image thumbFocusImage;
    /**
     * When true, paintTrack, paintThumb and the thumb helpers use the focus variants of the track
     * and thumb images.
     */
    protected boolean focused = false;
    private URL trackUrl;
    private URL trackFocusUrl;
    private URL thumbUrl;
    private URL thumbFocusUrl;
    private URL trackOnUrl;
    /**
     * Filled from the thumb image in installUI.
     */
    protected Rectangle thumbSize = new Rectangle(0, 0, 0, 0);
    protected RenderingHints renderingHints;
    protected Color background = Color.white;
    protected Color foreground = SkinManager.paleYellow;
    private Logger logger;


	public final void setMode (int isRange) {
		this.mode = isRange;
	}


	public ThumbSliderUI (JSlider slider) {
		super (slider);
		this.slider = slider;
        logger = Logger.getLogger(this.getClass().getName());
        // Zero insets so that no focus border is reserved around the images.
        focusInsets = new Insets (0, 0, 0, 0);
    }


    public final void setThumbFocusUrl(URL url){
       thumbFocusUrl = url;
   }


    public final void setThumbUrl(URL url){
       thumbUrl = url;
   }


    public final void setTrackFocusUrl(URL url){
       trackFocusUrl = url;
   }


    public final void setTrackUrl(URL url){
       trackUrl = url;
   }


    public void installUI (JComponent component ) {
        focusInsets = new Insets(0, 0, 0, 0);

        super.installUI(component);
        renderingHints = SkinManager.getInstance().renderingHints;
        int maxValue = slider.getMaximum();
        int minValue = slider.getMinimum();
        logger.info("Loading Images...");
        // Both mode strings must be set before install, since equals is called on them. In images
        // mode both thumb URLs are needed. In paint mode no thumb image is made here, yet
        // thumbImage must be non-null by the time its size is read further down.
        if (thumbImageMode.equals("images")){
            thumbImage = new ImageIcon(thumbUrl).getImage();
            logger.info("PitchThumb image loaded: " + thumbImage);
            thumbFocusImage = new ImageIcon(thumbFocusUrl).getImage();
            logger.info("PitchThumbFocus image loaded: " + thumbFocusImage);
        } else if (thumbImageMode.equals("paint")){
            // painted thumb images are not created here
        }
        if (trackImageMode.equals("images")){
            trackImage = new ImageIcon(trackUrl).getImage();
            logger.info("pitchTrack image loaded: " + trackImage);
            trackFocusImage = new ImageIcon(trackFocusUrl).getImage();
            logger.info("pitchTrackFocus image loaded: " + trackFocusImage);
            if (trackOnUrl != null) {
                trackOnImage = new ImageIcon(trackOnUrl).getImage();
                logger.info("pitchTrackOn image loaded: " + trackOnImage);
            }
            // The slider takes the track image's size; at the end of installUI this size is pinned
            // as minimum, maximum and preferred.
            slider.setSize(trackImage.getWidth(null), trackImage.getHeight(null));
        } else if (trackImageMode.equals("paint")){
            // Paint mode creates empty ARGB buffers the size of the slider's current bounds and
            // lets createImages draw into each one. The slider therefore needs a nonzero width and
            // height here, because BufferedImage rejects zero dimensions.
            trackImage = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_ARGB);
            createImages(false);
            trackFocusImage = new BufferedImage(slider.getWidth(), slider.getHeight(), BufferedImage.TYPE_INT_ARGB);
            createImages(true);
        }
        thumbSize.width = thumbImage.getWidth(null);
        thumbSize.height = thumbImage.getHeight(null);
        thumbRect.width = thumbSize.width;
        thumbRect.height = thumbSize.height;
        // The track is the image minus one thumb, offset by half a thumb, so the thumb centre can
        // reach both image edges. For example, a 200px wide track image with a 20px thumb gives a
        // 180px track starting at x 10.
        trackRect.width = trackImage.getWidth(null) - thumbRect.width;
        trackRect.height = trackImage.getHeight(null) - thumbRect.height;
        if (slider.getOrientation() == JSlider.HORIZONTAL) {
            trackRect.x = thumbRect.width / 2;
            trackRect.y = 0;
		}else{
            trackRect.y = thumbRect.height / 2;
            trackRect.x = 0;
        }
        slider.setMinimumSize(slider.getSize());
        slider.setMaximumSize(slider.getSize());
        slider.setPreferredSize(slider.getSize());
   }


    public final void setTrackOnUrl(URL url){
       trackOnUrl = url;
   }


      /**
       * Draws the unfocused (false) or focused (true) track look; installUI calls it in paint mode
       * right after creating the matching buffer.
       */
      abstract public void createImages(boolean focus);


      /**
       * Focus is shown by the focus images, so instead of a focus ring this repaints the thumb.
       */
      public void paintFocus(Graphics g){
          paintThumb(g);
      }


      /**
       * Mouse input on the track goes to SliderMouseHandler instead of the default track listener.
       */
      protected TrackListener createTrackListener(JSlider slider){
          return new SliderMouseHandler(this);
      }


      public void paint(Graphics graphics, JComponent jComponent){
          // Track and thumb are drawn again after super.paint, so they end up on top of whatever
          // it painted.
          super.paint(graphics, jComponent);

          paintTrack(graphics);
          paintThumb(graphics);
      }


      public void paintTrack(Graphics g){
          int w=0, h=0;
          Graphics2D g2 = (Graphics2D)g;
          if (focused == false){
              g.drawImage(trackImage, 0, 0, null);
          } else {
              g.drawImage(trackFocusImage, 0, 0, null);
          }
          // The overlay is drawn only through a clip that covers the part between the zero point
          // and the current value.
          if (trackOnImage != null){
              h = trackOnImage.getHeight(null);
              w = trackOnImage.getWidth(null);
              RangeSlider rangeSlider = null;
              // RangeSlider values are read as doubles; other sliders use their int values.
              if (slider instanceof RangeSlider){
                  rangeSlider = ((RangeSlider)slider);
              }

              double maxValue = 0.0;
              if (rangeSlider != null) {
                  maxValue = (rangeSlider).getMaximumDouble();
              } else {
                  maxValue = (double)slider.getMaximum();
              }

              double minValue = 0.0;
              if (rangeSlider != null) {
                  minValue = (rangeSlider).getMinimumDouble();
              } else {
                  minValue = (double)slider.getMinimum();
              }

              double actualValue = 0.0;
              if (rangeSlider != null) {
                  actualValue = (rangeSlider).getValueDouble();
              } else {
                  actualValue = (double)slider.getValue();
              }

              // A centre-based fill applies when the range spans zero or mode is 1. With mode 1
              // and a non-negative range, the value is shifted by half the maximum so that the
              // middle acts as zero: with max 100, a value of 80 becomes 30.
              if (minValue < 0 && maxValue > 0 || mode == 1) {
                  if (mode == 1 && minValue >=0 && maxValue >= 0) {
                      actualValue -= maxValue /2;
                  }
                  if (slider.getOrientation() == JSlider.VERTICAL){
                      // Vertical: the offset from the centre scales so that the maximum reaches
                      // half the image height. With h 100, max 50 and value 25 this gives 25px.
                      // Inverted sliders fill downward for positive values instead of upward.
                      int startX = (int)(actualValue * h/2.0 / maxValue);
                      int realStart = Math.abs(startX);
                      if (slider.getInverted()) {
                          if (startX < 0) {
                              g2.clipRect(0, h/2 - realStart, w, realStart);
                          } else {
                              g2.clipRect(0, h/2, w, realStart);
                          }
                      } else {
                          if (startX >= 0) {
                              g2.clipRect(0, h/2 - startX, w, startX);
                          } else {
                              g2.clipRect(0, h/2, w, realStart);
                          }
                      }
                  } else {
                      // Horizontal: the offset uses the full width over the maximum. With w 200,
                      // max 100 and value 25 this gives 50px right of the centre; negative values
                      // extend to the left.
                      int startX = (int)(actualValue * w / maxValue);
                      if (startX >= 0) {
                          g2.clipRect(w/2, 0, startX, h);
                      } else {
                          g2.clipRect(w/2 + startX, 0, Math.abs(startX), h);
                      }
                  }
              } else {
                  // When the range does not span zero, the fill grows from the bottom by the value
                  // over the span. With h 100, min 0, max 200 and value 50 the bottom 25px show.
                  int startX = (int)(actualValue * h / (maxValue - minValue));
                  g2.clipRect(0, h - startX, w, startX);
              }
              g2.drawImage(this.trackOnImage, 0, 0, null);
              // Resets the clip to the overlay image's bounds so that later painting, such as the
              // thumb, is not confined to the fill region.
              g2.setClip(0,0,w,h);
          }
      }



      /**
       * Same placement as the vertical branch of paintThumb: centred across the track image and
       * centred on the value's y, one pixel higher.
       */
      public final Point thumbPosition() {
          Point point = new Point(0,0);
          Image thumb = thumbImage;
          if (focused) {
              thumb = thumbFocusImage;
          }
          point.x = trackImage.getWidth(null)/2 - thumb.getWidth(null)/2;
          point.y = yPositionForValue(slider.getValue()) - thumb.getHeight(null)/2-1;
          return point;
      }


      public final Image currentThumbImage () {
          Image thumb = this.thumbImage;
          if (this.focused)
              thumb = this.thumbFocusImage;
          return thumb;
      }


      public void paintThumb(Graphics g){
          Graphics2D graphics2D= (Graphics2D)g;
          Image thumb = this.thumbImage;
          if (focused) {
              thumb = this.thumbFocusImage;
          }
          // The thumb is centred across the track image and centred on the value's position along
          // it, one pixel back. For example, a 20px thumb at value position 100 is drawn from 89.
          if (slider.getOrientation() == JSlider.VERTICAL) {
              int thumbX = 0;
              int thumbY = 0;
              thumbX = trackImage.getWidth(null)/2 - thumb.getWidth(null)/2;
              thumbY =   yPositionForValue(slider.getValue()) - thumb.getHeight(null)/2 -1;
              graphics2D.drawImage(thumb, thumbX, thumbY, null);
          } else {
              int thumbX = 0;
              int thumbY = 0;

              thumbY = trackImage.getHeight(null)/2 - thumb.getHeight(null)/2;
              thumbX =  xPositionForValue(slider.getValue()) - thumb.getWidth(null)/2 -1;
              graphics2D.drawImage(thumb, thumbX, thumbY, null);
          }
      }


      protected final boolean isOverThumb (Point mouseLocation) {
		// Hit-test against thumbRect, which BasicSliderUI places from the current value.
		return thumbRect.contains (mouseLocation);
	}//-- isOverThumb


      protected void calculateTrackRect(){
          super.calculateTrackRect();
          // Once images exist, the track size comes from the image minus the thumb; before that
          // the sizes from super are kept. The half-thumb offset matches installUI.
          if (trackImage != null) {
              trackRect.width = trackImage.getWidth(null) - thumbRect.width;
              trackRect.height = trackImage.getHeight(null) - thumbRect.height;
          }
          if (slider.getOrientation() == JSlider.HORIZONTAL) {
              trackRect.x = thumbRect.width / 2;
              trackRect.y = 0;
          } else {
              trackRect.y = thumbRect.height / 2;
              trackRect.x = 0;
          }
      }


      protected void calculateThumbSize(){
          super.calculateThumbSize();
          // The thumb rectangle takes the image size but is parked at the origin; BasicSliderUI's
          // calculateThumbLocation positions it afterwards.
          if (thumbImage != null) {
              thumbRect.width = thumbImage.getWidth(null);
              thumbRect.height = thumbImage.getHeight(null);
          }
          thumbRect.x = 0;
          thumbRect.y = 0;
      }


      protected void calculateContentRect(){
          // Reset again because BasicSliderUI loads focus insets from the look-and-feel defaults
          // during install. Zeroing them before the super call keeps the content area at the image
          // origin.
          focusInsets = new Insets(0, 0, 0, 0);
          super.calculateContentRect();
          if (trackImage != null) {
              // The content area equals the track image, anchored at 0,0.
              contentRect.width = trackImage.getWidth(null);
              contentRect.height = trackImage.getHeight(null);
          }
          contentRect.x = 0;
          contentRect.y = 0;
      }
}
