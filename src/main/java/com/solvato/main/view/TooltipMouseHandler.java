package com.solvato.main.view;

import com.solvato.preferences.SystemPreferences;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputAdapter;

/**
 * This class manages tooltips and triggers them on mouse presses, releases, drags and wheel moves.
 */
public final class TooltipMouseHandler extends MouseInputAdapter implements MouseWheelListener, PreferenceChangeListener
{
	/**
	 * Created on the first getInstance call without locking, so getInstance should be called only
	 * from the event thread.
	 */
	private static TooltipMouseHandler instance = null;

	private ToolTipManager toolTipManager = null;

	/**
	 * Singleton pattern: Private constructor
	 */
	private TooltipMouseHandler()
	{
		// These settings change the shared ToolTipManager and so affect tooltips across the whole
		// application, not only registered components.
		toolTipManager = ToolTipManager.sharedInstance();
		toolTipManager.setReshowDelay(0);
		// Times are in milliseconds: a tooltip shows after 10 and hides after 5000.
		toolTipManager.setDismissDelay(5000);
		toolTipManager.setInitialDelay(10);
		// Only disables at startup; later changes arrive through preferenceChange.
		if (!SystemPreferences.getInstance().isToolTipEnabled())
		{
			toolTipManager.setEnabled(false);
		}

		// register PreferencesChangeListeners
		SystemPreferences.getInstance().addPreferencesChangeListener(this);
	}

	/**
	 * Returns the singleton instance of this class.
	 * @return the singleton instance of this class.
	 */
	public static TooltipMouseHandler getInstance()
	{
		if (instance == null)
		{
			instance = new TooltipMouseHandler();
		}
		return instance;
	}

	/**
	 * Updates the ToolTipManager when the SystemPreferences change.
	 * {@inheritDoc}
	*/
	public final void preferenceChange(PreferenceChangeEvent pce)
	{
		if (pce.getKey().equals("g.showTooltips"))
		{
			// The current value is read back from SystemPreferences instead of from the event.
			toolTipManager.setEnabled(SystemPreferences.getInstance().isToolTipEnabled());
		}
	}

	/**
	 * Causes the tooltip to be shown as soon as possible.
	 * {@inheritDoc}
	*/
	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Forwarding wheel, drag, press and release as moves lets tooltips appear and update
		// during these gestures too.
		toolTipManager.mouseMoved(e);
	}

	/**
	 * Causes the tooltip to be shown as soon as possible.
	 * {@inheritDoc}
	*/
	@Override
	public void mouseDragged(MouseEvent e)
	{
		super.mouseDragged(e);

		toolTipManager.mouseMoved(e);
	}

	/**
	 * Passes the event on to the superclass.
	 * {@inheritDoc}
	*/
	@Override
	public void mouseEntered(MouseEvent e)
	{
		super.mouseEntered(e);
	}

	/**
	 * Does nothing when the mouse exits a component.
	 * {@inheritDoc}
	*/
	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Activates the tooltip on a single mouse click.
	 * {@inheritDoc}
	*/
	@Override
	public void mousePressed(MouseEvent e)
	{
		super.mousePressed(e);

		toolTipManager.mouseMoved(e);
	}

	/**
	 * Causes the tooltip to be shown as soon as possible.
	 * {@inheritDoc}
	*/
	@Override
	public void mouseReleased(MouseEvent e)
	{
		super.mouseReleased(e);

		toolTipManager.mouseMoved(e);
	}

	/**
	 * Registers a component for tooltips.
	 * @param component The component to register.
	 */
	public void registerComponent(JComponent component)
	{
		// The ToolTipManager adds its own mouse listeners, which handle enter and exit; this
		// handler adds forwarding for the other gestures.
		toolTipManager.registerComponent(component);

		// Registering a component twice adds this handler twice, so each event is forwarded twice.
		component.addMouseWheelListener(this);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
	}
}
