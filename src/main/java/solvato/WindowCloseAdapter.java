/*
 * Window adapter that passes windowClosing to the static
 * SamplePlayerConfigPanel.handleWindowClosing with the panel given at construction. Every other
 * window event keeps WindowAdapter's empty default.
 */
package solvato;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// ##########################################################################################################################
// Class WindowCloseAdapter: forwards window closing to the sample player config panel.
final class WindowCloseAdapter extends WindowAdapter
{
    private SamplePlayerConfigPanel		frame;
    
    // ------------------------------------------------------------------------------------------------------------------
    WindowCloseAdapter(SamplePlayerConfigPanel panel)
    {
    	super();
    	frame = panel;
    }
    
	// ------------------------------------------------------------------------------------------------------------------
    @Override
    public final void windowClosing(WindowEvent e)
    {
		SamplePlayerConfigPanel.handleWindowClosing(frame);
    }
}
