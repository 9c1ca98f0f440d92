/*
 * Draws and edits a fade curve: a straight line between two points stored in static fields, in a
 * logical area 100 wide and 50 high that is scaled to the component's pixel size. The two lazily
 * created instances, main and alternate, share all of this static state. That is why setPoints on
 * either one repaints both, and persist saves the one pair of points to VolumeSettings. isOnLine
 * hit-tests a pointer position against the line, and toDisplayValue maps a 0 to 100 input through
 * the line to a 0 to 100 output. The mouse listeners added in the constructor do the editing.
 */
package solvato;

import com.solvato.main.view.skinning.SkinManager;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public final class VolumeBar extends PlaceholderComponent
{
    /**
     * Line end points in logical units: x from 0 to 100, y from 0 to 50, with y growing downwards
     * as on screen.
     */
    public static int pointX1;
    public static int pointY1;
    public static int pointX2;
    public static int pointY2;
    protected static boolean inverted;
    protected static boolean linked;

    /**
     * Size, scale and stroke are static, so the last setHandleSize call on either instance sets
     * the scale used by both.
     */
    private static BasicStroke stroke;
    private static int width;
    private static int height;

    protected static double scaleX;
    protected static double scaleY;
    
    private static VolumeBar instance;
    private static VolumeBar altInstance;
    
    /**
     * Only the first call's model is kept; later calls ignore their argument and return the same
     * instance.
     */
    public static VolumeBar getInstance(SkinFadingDisplay model) 
    {
        if (instance == null) {
            instance = new VolumeBar(model);
        }
        
        return instance;
    }
    
    public static VolumeBar getAltInstance(SkinFadingDisplay model)
    {
        if (altInstance == null) {
            altInstance = new VolumeBar(model);
        }
        
        return altInstance;
    }
    
    protected SkinFadingDisplay model;

    /**
     * Building either instance resets the shared points to (100,0)-(0,50) and the scale to 1,
     * overwriting whatever the other instance had set.
     */
    private VolumeBar(SkinFadingDisplay model)
    {
        super();
        this.model = model;

        // initial line
        //
        pointX1 = 100;
        pointY1 = 0;
        pointX2 = 0;
        pointY2 = 50;

        // this values are valid till the next resize
        //
        scaleX = 1.0;
        scaleY = 1.0;

        stroke = new BasicStroke( 1.6f);
        addMouseListener( new FadingLineMouseAdapter( this));
        addMouseMotionListener( new VolumeBarMouseMotionListener( this));
    }

    public final static void persist()
    {
        VolumeSettings vs = VolumeSettings.getInstance();
        vs.store( pointX1, pointY1, pointX2, pointY2);
    }

    public final static void repaintAll()
    {
        if (instance != null) {
            instance.repaint();
        }
        if (altInstance != null) {
            altInstance.repaint();
        }
    }

    /**
     * Converts pixels to logical units, then compares the pointer with the line within 3 logical
     * units: vertically for a sloped line, horizontally for a vertical one. With the default line,
     * m = (0-50)/(100-0) = -0.5 and b = (100*50-0)/100 = 50. At scale 1 and x=40 the line is at
     * y=30, so any y from 27 to 33 counts as a hit.
     */
    protected final static boolean isOnLine( int fx, int fy)
    {
        int x = (int) (fx / scaleX);
        int y = (int) (fy / scaleY);

        // Geradenparameter
        double m, b;
        if ( pointX1 != pointX2) {
            m = (double) (pointY1 - pointY2) / (pointX1 - pointX2);
            b = (double) (pointX1 * pointY2 - pointX2 * pointY1) / (pointX1 - pointX2);
            double yy = m * x + b;
            if (yy >= y-3 && yy <= y+3) return true;
        } else {
            if (x >= pointX1-3 && x <= pointX1+3 ) return true;
        }
        
        return false;
    }

    public final static double toDisplayValue( double val)
    {
        int x1 = pointX1;
        int x2 = pointX2;

        // Inputs outside 0 to 100 give 0, inputs left of pointX2 give 0 and inputs right of
        // pointX1 give 100; only the span between the two x values is read from the line.
        if (!((val >= 0) && (val <= 100))) return 0;
        if ((val < x2)) return 0;
        if ((val > x1)) return 100;

        double m = (double) (pointY1 - pointY2) / (x1 - x2);
        double b = (double) (x1 * pointY2 - x2 * pointY1) / (x1 - x2);
        long y = Math.round( m * val + b);
        // The line's y is rounded, doubled to cover 0 to 100, and subtracted from 100. With the
        // default line, val 40 gives y=30 and the result 40, while val 100 gives y=0 and the
        // result 100.
        return 100 - (int) (y << 1);
    }

    public final void setHandleSize( int width, int height)
    {
        // resize memory image
        BufferedImage memimage = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB);

        // calculate new panel values
        //
        VolumeBar.width = width-1;
        VolumeBar.height = height-1;
        // One pixel is kept back from each size before scaling. A 201 by 101 handle gives scaleX
        // 2.0 and scaleY 2.0, so logical (100,50) lands on pixel (200,100).
        scaleX = VolumeBar.width / 100.0;
        scaleY = VolumeBar.height / 50.0;

        // resize panel
        this.setSize( width, height);
    }

    @Override
    public final void paintComponent( Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints( SkinManager.getInstance().renderingHints);
        g2d.setStroke( stroke);
        g2d.setColor( SkinManager.player2Color);

        // the separator line
        if ( pointX1 < 100) {
            // When the first point is left of the right edge, a segment along the top joins it to
            // the right edge, so the curve always reaches x=100.
            g2d.drawLine( (int) (100 * scaleX), 0, (int)( pointX1 * scaleX), 0);
        }
        g2d.drawLine( (int) (pointX1 * scaleX), (int) (pointY1 * scaleY),
                      (int) (pointX2 * scaleX), (int) (pointY2 * scaleY));
    }

    /**
     * Lets another component deliver its events here, so they reach this component's own mouse
     * listeners as if they had happened on it.
     */
    public final void forwardMouseEvent( MouseEvent e)
    {
        processMouseEvent( e);
    }

    public final void forwardMouseMotionEvent( MouseEvent e)
    {
        processMouseMotionEvent( e);
    }

    public final void setPoints( int fpx1, int fpy1, int fpx2, int fpy2)
    {
        pointX1 = fpx1;
        pointY1 = fpy1;
        pointX2 = fpx2;
        // Only pointY2 is capped, at the bottom of the logical area; the other coordinates are
        // stored as given.
        if (fpy2 > 50) fpy2 = 50;
        pointY2 = fpy2;
        repaintAll();
        repaint();
    }

    /**
     * Clamps to 0 to 100, so 130 becomes 100 and -5 becomes 0; the bar argument is not used.
     */
    static int clampPercent( VolumeBar bar, int value)
    {
        int result = value;
        if (value > 100) result = 100;
        if (result < 0) result = 0;
        return result;
    }

    // keeps pointX2 from passing pointX1 by moving one of the two points
    static void keepPointOrder( VolumeBar bar, boolean adjustSecond)
    {
        // Either way, pointX2 ends no greater than pointX1. With pointX1=40 and pointX2=55, true
        // sets pointX2 to 40 and false sets pointX1 to 55.
        if (adjustSecond) {
            if (pointX2 > pointX1) {
                pointX2 = pointX1;
                return;
            }
        } else if (pointX2 > pointX1) {
            pointX1 = pointX2;
        }
    }
}
