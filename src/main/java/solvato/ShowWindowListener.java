/*
 * Action listener that makes a ProgressDialog2 visible only while its done flag is false, so an
 * event arriving after completion does not reopen the finished dialog.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ##########################################################################################################################
// ShowWindowListener: shows the dialog unless it is done.
final class ShowWindowListener implements ActionListener
{
    private ProgressDialog2		window;
    
    ShowWindowListener(ProgressDialog2 dialog)
    {
        window = dialog;
    }
    
    public final void actionPerformed(ActionEvent evt)
    {
    	if(!window.done)
    	{
    		window.setVisible(true);
    	}
    }
}
