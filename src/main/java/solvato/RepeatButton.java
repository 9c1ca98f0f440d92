package solvato;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 *
 * Button that performs a continuous action while one of the mouse buttons is pressed
 *
 */
public class RepeatButton extends JButton implements MouseListener {
    
    private Timer repeatTimer=null;
    /**
     * The first repeat comes 500 ms after the press, then one every 120 ms; holding 1 s fires at
     * 500, 620, 740, 860 and 980 ms.
     */
    private int initialDelay=500;
    private int repeatInterval=120;
    
    /**
     * Set on each press so the timer listener can tell left-button from right-button presses.
     */
    boolean rightButton;
    
    /**
     * creates a RepeatButton
     */
    public RepeatButton() {
        super();
        // Only this constructor disables focus; the text and icon variants stay focusable.
        this.setFocusable(false);
    }
    
    /**
     * creates a RepeatButton with text
     * @param text String
     */
    public RepeatButton(String text) {
        super(text);
    }
    
    /**
     * creates a RepeatButton with an icon
     * @param icon Icon
     */
    public RepeatButton(Icon icon) {
        super(icon);
    }
    
    /**
     * not used
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        
    }
    
    /**
     * tells us if the user started pressing the button with the left or right mouse button
     * and starts repeatTimer
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e) {
        // Only reached after enableRepeat, which creates the timer and registers this listener.
        rightButton=SwingUtilities.isRightMouseButton(e);
        repeatTimer.start();
    }
    
    /**
     * stops repeatTimer
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        repeatTimer.stop();
    }
    
    /**
     * not used
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e) {
        
    }
    
    /**
     * not used
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e) {
        
    }
    
    /**
     * enable anti-aliasing<br>
     * useful if the Button is rotated
     * @param gr a Graphics Object; will be upgraded to 2D
     */
    protected void paintComponent(Graphics gr) {
        // local RenderingHints
        Graphics2D g2=(Graphics2D)gr;
        // if UIManager property "um.antialiased" is set
        // activate the default rendering hints
        if (UIManager.getBoolean("um.antialiased")) {
            g2.addRenderingHints(RenderingDefaults.renderingHints);
        }
        super.paintComponent(g2);
    }
    
    /**
     * enables the execution of the action assigned to the RepeatButton<br>
     * creates the necessary Timer;
     * registers this button as MouseListener
     * @param enabled boolean
     */
    public final void enableRepeat(boolean enabled) {
        // create Listeners
        if (repeatTimer==null) {
            // The timer is created once and reused by later calls. The enabled argument is not
            // read.
            repeatTimer = new Timer(repeatInterval,new RepeatTimerListener(this));
            repeatTimer.setInitialDelay(initialDelay);
        }
        addMouseListener(this);
    }
    
}
