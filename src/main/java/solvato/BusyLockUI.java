/*
 * Draws a dimmed, animated busy overlay over a JXLayer while it is locked. Locking starts a Swing
 * timer and unlocking stops it; each tick starts a new thread that runs a FrameAdvanceTask given
 * this UI. paintLayer paints the layer normally first and then, only while locked, paints a
 * half-transparent black rectangle and the busy painter across the full layer size. The busy
 * painter is a BusyIndicatorPainter built with a reference back to this UI.
 */
package solvato;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;

import javax.swing.Timer;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.jdesktop.swingx.painter.AlphaPainter;
import org.jdesktop.swingx.painter.BusyPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;

public final class BusyLockUI extends LockableUI implements ActionListener {

	/**
	 * Package-private, as is frame, so other classes in this package can reach them directly.
	 */
	BusyPainter busyPainter;
	private Timer repaintTimer;
	int frame;
	private RectanglePainter backgroundPainter;
	private AlphaPainter alphaPainter;
	private AbstractLayerUI delegate = null;
	
	public final RectanglePainter getBackgroundPainter() {
		return backgroundPainter;
	}
	  
    public BusyLockUI() {
        backgroundPainter = new RectanglePainter();
        backgroundPainter.setFillPaint(Color.black);
        
        // semi-transparent overlay drawn over the locked layer
        alphaPainter = new AlphaPainter();
        // Wrapping the black rectangle in the alpha painter gives the dimming: the alpha of 0.5
        // halves its opacity.
        alphaPainter.setPainters(new Painter[] {backgroundPainter});
        alphaPainter.setAlpha(0.5f);
        
        busyPainter = new BusyIndicatorPainter(this);
        busyPainter.setAntialiasing(true);
        // Three trailing points, each a 14-pixel circle, travel along a 50-pixel circular path.
        busyPainter.setTrailLength(3);
        busyPainter.setPointShape(new Ellipse2D.Double(0, 0 , 14, 14));
        busyPainter.setTrajectory(new Ellipse2D.Double(0, 0, 50, 50));
        
        // Fires every 67 ms with this object as listener, but only runs between setLocked(true)
        // and setLocked(false).
        repaintTimer = new Timer(67, this);
    }
    
    public final void actionPerformed(ActionEvent event) {
        Thread t = new Thread(new FrameAdvanceTask(this));
        t.start();
    }

    @Override
    protected final void paintLayer(Graphics2D g2, JXLayer l) {
        // The layer content is painted first so the dimming and the indicator land on top of it.
        super.paintLayer(g2, l);

        if (isLocked()) {
            alphaPainter.paint(g2, l, l.getWidth(), l.getHeight());
            busyPainter.paint(g2, l, l.getWidth(), l.getHeight());
        } 
       
    }

    @Override
    protected final void setDirty(boolean isDirty) {
        super.setDirty(isDirty);
    }

    @Override
    public final void setLocked(boolean isLocked) {
        // The lock state is changed before the timer is touched, so the first tick already sees
        // the new state.
        super.setLocked(isLocked);
        if (isLocked) {
            repaintTimer.start();
        } else {
            repaintTimer.stop();
        }
    }
}
