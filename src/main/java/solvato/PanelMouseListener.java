/*
 * Mouse listener for a SkinFadingDisplay that passes clicks, releases, enters and exits straight
 * on to the panel's second handle. Presses go through a line hit test first, which also sets the
 * panel's visible flag.
 */
package solvato;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//forwards mouse events to the second handle
final class PanelMouseListener extends MouseAdapter
{
	private SkinFadingDisplay thepanel;

	PanelMouseListener(SkinFadingDisplay fp)
	{
		thepanel = fp;
	}

	@Override
	public final void mouseClicked(MouseEvent event)
	{
		thepanel.secondHandle.forwardMouseEvent(event);
	}

	// clear visible property, forward only when the point check fails
	@Override
	public final void mousePressed(MouseEvent event)
	{
		thepanel.visible = false;
		// A press on the line leaves visible false and the handle never sees it; a press elsewhere
		// ends with visible true and is forwarded.
		if (!FadingHandle.isOnLine(event.getX(), event.getY()))
		{
			thepanel.visible = true;
			thepanel.secondHandle.forwardMouseEvent(event);
		}
	}

	@Override
	public final void mouseReleased(MouseEvent event)
	{
		thepanel.secondHandle.forwardMouseEvent(event);
	}

	@Override
	public final void mouseEntered(MouseEvent event)
	{
		thepanel.secondHandle.forwardMouseEvent(event);
	}

	@Override
	public final void mouseExited(MouseEvent event)
	{
		thepanel.secondHandle.forwardMouseEvent(event);
	}
}
