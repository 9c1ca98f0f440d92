/*
 * Mouse listener that consumes every click, press, release, enter and exit event it receives, so
 * later listeners that check isConsumed can skip them. The panel passed to the constructor is not
 * kept.
 */
package solvato;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

// ##########################################################################################################################
// Class ConsumeMouseListener: consumes all mouse events.
final class ConsumeMouseListener implements MouseListener
{
    ConsumeMouseListener(SampleSlotPanel panel)
    {
    }
    
    public final void mouseClicked(MouseEvent e)
	{
    	e.consume();
	}
  
    public final void mousePressed(MouseEvent e)
	{
    	e.consume();
	}

    public final void mouseReleased(MouseEvent e)
	{
    	e.consume();
	}
    
    public final void mouseEntered(MouseEvent e)
	{
    	e.consume();
	}

    public final void mouseExited(MouseEvent e)
	{
    	e.consume();
	}
}
