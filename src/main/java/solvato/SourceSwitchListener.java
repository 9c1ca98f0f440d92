/*
 * Shared listener for the ItunesImportDialog buttons.
 */
package solvato;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ##########################################################################################################################
// SourceSwitchListener: sets the dialog result (1 for cancel, 0 otherwise) and closes the dialog.
final class SourceSwitchListener implements ActionListener
{
    private ItunesImportDialog		owner;
    
    SourceSwitchListener(ItunesImportDialog owner)
    {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt)
    {
    	// Compares by identity with cancelButton; any other source, such as an OK button, yields
    	// result 0. The result is set before closeWithResult runs.
    	if(evt.getSource() == owner.cancelButton)
    	{
    		owner.result = 1;
    		ItunesImportDialog.closeWithResult(owner);
    	}
    	else
    	{
    		owner.result = 0;
    		ItunesImportDialog.closeWithResult(owner);
    	}    		
    }
}
